/*
 * Dagger factory for the backend API client: get resolves the context, the JSON converter factory,
 * the HostFallbackInterceptor and the AddressSource, then passes them to
 * ApiModule.provideApiClient. NetworkHelperModule is one source of such a Jackson-based
 * Converter.Factory. A null client from the module throws NullPointerException instead of being
 * injected.
 */
package unnamed;

import android.content.Context;

import retrofit2.Converter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The backend API client. */
public final class ProvideApiClientFactory implements dagger.internal.Factory<ApiClientSource> {
  private final ApiModule module;
  private final Provider<Context> context;
  private final Provider<Converter.Factory> converterFactory;
  private final Provider<HostFallbackInterceptor> interceptor;
  private final Provider<AddressSource> addressSource;

  private ProvideApiClientFactory(ApiModule module, Provider<Context> context, Provider<Converter.Factory> converterFactory, Provider<HostFallbackInterceptor> interceptor, Provider<AddressSource> addressSource) {
    this.module = module;
    this.context = context;
    this.converterFactory = converterFactory;
    this.interceptor = interceptor;
    this.addressSource = addressSource;
  }

  public static ProvideApiClientFactory create(ApiModule module, Provider<Context> context, Provider<Converter.Factory> converterFactory, Provider<HostFallbackInterceptor> interceptor, Provider<AddressSource> addressSource) {
    return new ProvideApiClientFactory(module, context, converterFactory, interceptor, addressSource);
  }

  public static ApiClientSource provideApiClient(ApiModule module, Context context, Converter.Factory converterFactory, HostFallbackInterceptor interceptor, AddressSource addressSource) {
    return Preconditions.checkNotNull(module.provideApiClient(context, converterFactory, interceptor, addressSource), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public ApiClientSource get() {
    // The providers are read in parameter order on each call, and the module runs on every get.
    return provideApiClient(module, context.get(), converterFactory.get(), interceptor.get(), addressSource.get());
  }
}
