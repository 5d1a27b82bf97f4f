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
  private final Provider<HostFallbackInterceptor> clientProvider;
  private final Provider<AddressSource> addressSourceProvider;

  public HttpClientProviderFactory(ApiModule module,
                               Provider<Context> contextProvider,
                               Provider<Converter.Factory> converterFactoryProvider,
                               Provider<HostFallbackInterceptor> clientProvider,
                               Provider<AddressSource> addressSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.clientProvider = clientProvider;
    this.addressSourceProvider = addressSourceProvider;
  }

  @Override
  public HttpClientProvider get() {
    // Java evaluates these arguments left to right, so the context, converter, client and address
    // source providers run in that order.
    return provideHttpClientProvider(module, contextProvider.get(), converterFactoryProvider.get(), clientProvider.get(), addressSourceProvider.get());
  }

  /**
   * Same as calling the constructor directly.
   */
  public static HttpClientProviderFactory create(ApiModule module,
                                             Provider<Context> contextProvider,
                                             Provider<Converter.Factory> converterFactoryProvider,
                                             Provider<HostFallbackInterceptor> clientProvider,
                                             Provider<AddressSource> addressSourceProvider) {
    return new HttpClientProviderFactory(module, contextProvider, converterFactoryProvider, clientProvider, addressSourceProvider);
  }

  /**
   * Static so that callers which already hold resolved dependencies can build the config without a
   * factory instance.
   */
  public static HttpClientProvider provideHttpClientProvider(ApiModule module,
                                               Context context,
                                               Converter.Factory converterFactory,
                                               HostFallbackInterceptor client,
                                               AddressSource addressSource) {
    HttpClientProvider config = module.provideHttpClientProvider(context, converterFactory, client, addressSource);
    // The binding is not declared @Nullable, so a null result from the module is checked here
    // rather than handed on.
    Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    return config;
  }
}
