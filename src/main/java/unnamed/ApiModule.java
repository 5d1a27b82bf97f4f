/*
 * Provides the network objects for the dependency graph. Each call returns a new
 * HostFallbackInterceptor, while one lazily built ApiServiceManager backs both the
 * HttpClientProvider and ApiClientSource bindings.
 */
package unnamed;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Converter;

/**
 * Module of the backend API. The hub API and the API client are the same ApiServiceManager, made
 * once, so one HTTP stack and one EventBus subscriber serve both.
 */
public class ApiModule {
    private ApiServiceManager manager;

    HostFallbackInterceptor provideInterceptor() {
        return new HostFallbackInterceptor();
    }

    synchronized HttpClientProvider provideHttpClientProvider(Context context, Converter.Factory converterFactory,
            HostFallbackInterceptor interceptor, AddressSource addressSource) {
        // The first caller's arguments build the manager, and later arguments are ignored;
        // synchronized stops two threads from building two managers.
        if (manager == null) {
            manager = new ApiServiceManager(context, converterFactory, EventBus.getDefault(), interceptor, addressSource);
        }
        return manager;
    }

    ApiClientSource provideApiClient(Context context, Converter.Factory converterFactory,
            HostFallbackInterceptor interceptor, AddressSource addressSource) {
        // The cast holds because provideHttpClientProvider only ever returns the ApiServiceManager
        // field.
        return (ApiServiceManager) provideHttpClientProvider(context, converterFactory, interceptor, addressSource);
    }
}
