package unnamed;

import dagger.internal.Preconditions;

/** The connectivity checker. */
public final class UtilityFactory {
  public static com.core.androidclient.util.IntentFactory provideUtility(ServiceFactory module) {
    return Preconditions.checkNotNull(module.createUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
