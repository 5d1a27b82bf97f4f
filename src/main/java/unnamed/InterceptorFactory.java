/*
 * get calls the static provideInterceptor, which asks ApiModule.provideInterceptor and fails on a
 * null result. Nothing is cached, so each get goes back to the module. HttpClientProviderFactory
 * takes a provider of this same type.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The API host fallback interceptor. */
public final class InterceptorFactory implements dagger.internal.Factory<HostFallbackInterceptor> {
  private final ApiModule module;

  private InterceptorFactory(ApiModule module) {
    this.module = module;
  }

  public static InterceptorFactory create(ApiModule module) {
    return new InterceptorFactory(module);
  }

  public static HostFallbackInterceptor provideInterceptor(ApiModule module) {
    return Preconditions.checkNotNull(module.provideInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public HostFallbackInterceptor get() {
    return provideInterceptor(module);
  }
}
