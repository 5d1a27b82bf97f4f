/*
 * Dagger factory for AnalyticsTracker: get() takes a Context from its provider and passes it to
 * the module's provideAnalyticsTracker. The static method does the same for callers that already
 * hold a Context. It throws NullPointerException when the module returns null, since the binding
 * is not nullable.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The Google Analytics tracker. */
public final class AnalyticsTrackerFactory implements dagger.internal.Factory<AnalyticsTracker> {
  private final AnalyticsModule module;
  private final Provider<Context> context;

  private AnalyticsTrackerFactory(AnalyticsModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static AnalyticsTrackerFactory create(AnalyticsModule module, Provider<Context> context) {
    return new AnalyticsTrackerFactory(module, context);
  }

  public static AnalyticsTracker provideAnalyticsTracker(AnalyticsModule module, Context context) {
    return Preconditions.checkNotNull(module.provideAnalyticsTracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public AnalyticsTracker get() {
    // Nothing is cached here: every get() asks the provider and the module again.
    return provideAnalyticsTracker(module, context.get());
  }
}
