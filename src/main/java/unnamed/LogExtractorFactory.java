/*
 * Supplies a SupportLogCollector by calling PrefsModule.provideLogExtractor with a context. create
 * stores the module and the context provider. get resolves the context on each call and hands it
 * to the static method, which fails with the given message when the module returns null. Nothing
 * is cached, so each get reaches the module.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The support log reader. */
public final class LogExtractorFactory implements dagger.internal.Factory<SupportLogCollector> {
  private final PrefsModule module;
  private final Provider<Context> context;

  private LogExtractorFactory(PrefsModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  public static LogExtractorFactory create(PrefsModule module, Provider<Context> context) {
    return new LogExtractorFactory(module, context);
  }

  public static SupportLogCollector provideLogExtractor(PrefsModule module, Context context) {
    return Preconditions.checkNotNull(module.provideLogExtractor(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public SupportLogCollector get() {
    return provideLogExtractor(module, context.get());
  }
}
