/*
 * Dagger factory for the Context binding. get delegates to the static provideContext, which asks
 * the AppContextHelper for its context and throws a NullPointerException with the given message if
 * that is null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

/** The application as the graph's context. */
public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final AppContextHelper module;

  /**
   * Private, so instances come only from create.
   */
  private ContextFactory(AppContextHelper module) {
    this.module = module;
  }

  public static ContextFactory create(AppContextHelper module) {
    return new ContextFactory(module);
  }

  public static Context provideContext(AppContextHelper module) {
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Context get() {
    return provideContext(module);
  }
}
