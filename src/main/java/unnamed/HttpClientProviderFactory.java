/*
 * Builds the HttpClientProvider from ApiModule out of four dependencies: a context, a Retrofit
 * converter factory, the host fallback interceptor and an address source. The constructor or
 * create only stores the module and the providers. get hands the resolved values to the static
 * provideHttpClientProvider, which calls the module and checks the result. No result is stored
 * here, so every get goes through the module again.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import retrofit2.Converter;

/**
 * Holds providers rather than values, so each get() resolves its dependencies again when it is
 * called.
 */
public final class HttpClientProviderFactory implements Provider<HttpClientProvider> {
  private final ApiModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Converter.Factory> converterFactoryProvider;
  /**
   * InterceptorFactory is a factory for this same type.
   */
  private final Provider<HostFallbackInterceptor> interceptorProvider;
  /**
   * EndpointResolverFactory provides this same type.
   */
  private final Provider<AddressSource> addressSourceProvider;

  /**
   * Public, unlike the private constructors of the Factory classes beside it, so code may build
   * this without create.
   */
  public HttpClientProviderFactory(ApiModule module,
                               Provider<Context> contextProvider,
                               Provider<Converter.Factory> converterFactoryProvider,
                               Provider<HostFallbackInterceptor> interceptorProvider,
                               Provider<AddressSource> addressSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.interceptorProvider = interceptorProvider;
    this.addressSourceProvider = addressSourceProvider;
  }

  @Override
  public HttpClientProvider get() {
    // Java evaluates these arguments left to right, so the context, converter, interceptor and address
    // source providers run in that order.
    return provideHttpClientProvider(module, contextProvider.get(), converterFactoryProvider.get(), interceptorProvider.get(), addressSourceProvider.get());
  }

  /**
   * Same as calling the constructor directly.
   */
  public static HttpClientProviderFactory create(ApiModule module,
                                             Provider<Context> contextProvider,
                                             Provider<Converter.Factory> converterFactoryProvider,
                                             Provider<HostFallbackInterceptor> interceptorProvider,
                                             Provider<AddressSource> addressSourceProvider) {
    return new HttpClientProviderFactory(module, contextProvider, converterFactoryProvider, interceptorProvider, addressSourceProvider);
  }

  /**
   * Static so that callers which already hold resolved dependencies can build the provider without a
   * factory instance.
   */
  public static HttpClientProvider provideHttpClientProvider(ApiModule module,
                                               Context context,
                                               Converter.Factory converterFactory,
                                               HostFallbackInterceptor interceptor,
                                               AddressSource addressSource) {
    // All four values reach the module as given; nothing here checks them for null.
    HttpClientProvider httpClientProvider = module.provideHttpClientProvider(context, converterFactory, interceptor, addressSource);
    // The binding is not declared @Nullable, so a null result from the module is checked here
    // rather than handed on.
    Preconditions.checkNotNull(httpClientProvider, "Cannot return null from a non-@Nullable @Provides method");
    return httpClientProvider;
  }
}
