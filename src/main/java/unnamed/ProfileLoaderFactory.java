/*
 * Builds ProfileLoader instances for Dagger by passing values from five providers into
 * AccountModule. Each get call asks every provider for a value and then calls the module's
 * provideProfileLoader with them. The static create method and provideProfileLoader let callers
 * build a factory or a loader without going through an instance.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.util.VpnPreferences;

public final class ProfileLoaderFactory implements dagger.internal.Factory<ProfileLoader> {
    private final AccountModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ApiClientSource> apiClientProvider;
    private final Provider<CompositeListener> analyticsProvider;
    private final Provider<ObjectMapper> mapperProvider;
    private final Provider<VpnPreferences.LoginStore> loginStoreProvider;

    /**
     * The module and providers are kept as given; no provider is queried until get is called.
     */
    public ProfileLoaderFactory(AccountModule module, Provider<Context> contextProvider,
                                   Provider<ApiClientSource> apiClientProvider,
                                   Provider<CompositeListener> analyticsProvider,
                                   Provider<ObjectMapper> mapperProvider,
                                   Provider<VpnPreferences.LoginStore> loginStoreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiClientProvider = apiClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.mapperProvider = mapperProvider;
        this.loginStoreProvider = loginStoreProvider;
    }

    @Override
    public ProfileLoader get() {
        // Each call queries the providers again, so whether the loader is shared depends on the
        // module and the providers.
        return provideProfileLoader(module,
                     contextProvider.get(), apiClientProvider.get(), analyticsProvider.get(),
                     mapperProvider.get(), loginStoreProvider.get());
    }

    public static ProfileLoaderFactory create(AccountModule module, Provider<Context> contextProvider,
                    Provider<ApiClientSource> apiClientProvider, Provider<CompositeListener> analyticsProvider,
                    Provider<ObjectMapper> mapperProvider,
                    Provider<VpnPreferences.LoginStore> loginStoreProvider) {
        return new ProfileLoaderFactory(module, contextProvider, apiClientProvider,
                analyticsProvider, mapperProvider, loginStoreProvider);
    }

    public static ProfileLoader provideProfileLoader(AccountModule module, Context context,
                         ApiClientSource apiClientSource, CompositeListener analyticsHelper,
                         ObjectMapper objectMapper, VpnPreferences.LoginStore loginStore) {
        ProfileLoader loader = module.provideProfileLoader(
                                context, apiClientSource, analyticsHelper, objectMapper, loginStore);
        // A null result from the module is rejected with this message instead of being returned.
        Preconditions.checkNotNull(loader, "Cannot return null from a non-@Nullable @Provides method");
        return loader;
    }
}
