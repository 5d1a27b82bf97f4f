/*
 * Dagger factory over PrefsModule. get() asks the module for an encoder on every call, with no
 * caching here. A null result throws NullPointerException with the fixed message. The static
 * method does the same without a factory instance.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The support screenshot encoder. */
public final class ScreenshotEncoderFactory implements dagger.internal.Factory<ScreenshotEncoder> {
  private final PrefsModule module;

  private ScreenshotEncoderFactory(PrefsModule module) {
    this.module = module;
  }

  public static ScreenshotEncoderFactory create(PrefsModule module) {
    return new ScreenshotEncoderFactory(module);
  }

  public static ScreenshotEncoder provideScreenshotEncoder(PrefsModule module) {
    return Preconditions.checkNotNull(module.provideScreenshotEncoder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public ScreenshotEncoder get() {
    return provideScreenshotEncoder(module);
  }
}
