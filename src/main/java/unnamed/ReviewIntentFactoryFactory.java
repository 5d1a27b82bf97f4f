/*
 * Dagger factory whose only dependency is the module. get() calls the module every time, and
 * ReviewModule builds a new PlayStoreReviewIntentFactory per call, so no instance is shared. A
 * null from the module throws NullPointerException with the fixed message.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The review intent factory, new on every call. */
public final class ReviewIntentFactoryFactory implements dagger.internal.Factory<ReviewIntentFactory> {
  private final ReviewModule module;

  private ReviewIntentFactoryFactory(ReviewModule module) {
    this.module = module;
  }

  public static ReviewIntentFactoryFactory create(ReviewModule module) {
    return new ReviewIntentFactoryFactory(module);
  }

  public static ReviewIntentFactory provideReviewIntentFactory(ReviewModule module) {
    return Preconditions.checkNotNull(module.provideReviewIntentFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public ReviewIntentFactory get() {
    return provideReviewIntentFactory(module);
  }
}
