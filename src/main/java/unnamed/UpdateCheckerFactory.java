/*
 * Graph factory for the Controller made by ComponentProvider.createController. Every get asks the
 * module again, because this class caches nothing. A null result throws NullPointerException
 * before it reaches any caller.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The update checker. */
public final class UpdateCheckerFactory implements dagger.internal.Factory<Controller> {
  private final ComponentProvider module;

  private UpdateCheckerFactory(ComponentProvider module) {
    this.module = module;
  }

  public static UpdateCheckerFactory create(ComponentProvider module) {
    return new UpdateCheckerFactory(module);
  }

  public static Controller provideUpdateChecker(ComponentProvider module) {
    return Preconditions.checkNotNull(module.createController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public Controller get() {
    return provideUpdateChecker(module);
  }
}
