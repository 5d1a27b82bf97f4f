/*
 * Dagger factory for the application Context. Both get() and the static provideApplicationContext
 * ask the AppContextHelper for its application context, and they throw NullPointerException if it
 * returns null. Nothing is cached, so each get() calls the helper again.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

/** The application context that the child graphs read. */
public final class ApplicationContextFactory implements dagger.internal.Factory<Context> {
  private final AppContextHelper module;

  private ApplicationContextFactory(AppContextHelper module) {
    this.module = module;
  }

  public static ApplicationContextFactory create(AppContextHelper module) {
    return new ApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(AppContextHelper module) {
    return Preconditions.checkNotNull(module.getApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Context get() {
    return provideApplicationContext(module);
  }
}
