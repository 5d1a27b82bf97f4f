package unnamed;

import dagger.internal.Preconditions;

/** The review intent factory, new on every call. */
public final class SessionFactory implements dagger.internal.Factory<ReviewIntentFactory> {
  private final SessionModule module;

  private SessionFactory(SessionModule module) {
    this.module = module;
  }

  public static SessionFactory create(SessionModule module) {
    return new SessionFactory(module);
  }

  public static ReviewIntentFactory provideSession(SessionModule module) {
    return Preconditions.checkNotNull(module.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public ReviewIntentFactory get() {
    return provideSession(module);
  }
}
