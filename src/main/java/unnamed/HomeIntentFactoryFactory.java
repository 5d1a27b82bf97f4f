/*
 * Has only the static form: it asks ServiceFactory for the intent factory and fails if that is
 * null.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The intent factory that opens the home screen. */
public final class HomeIntentFactoryFactory {
  public static com.core.androidclient.util.IntentFactory provideHomeIntentFactory(ServiceFactory module) {
    return Preconditions.checkNotNull(module.createIntentFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
