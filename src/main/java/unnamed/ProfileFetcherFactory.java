/*
 * Dagger factory for ProfileFetcher. get resolves the context, the API client, the login store and
 * the app settings, then passes them to AccountModule.provideProfileFetcher through the static
 * method, which also serves callers that already hold the four values. Nothing is cached between
 * calls, so each result is whatever the module builds at that moment.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.core.androidclient.util.AppSettings;
import com.calrator.androidclient.util.ProfileFetcher;
import com.calrator.androidclient.util.VpnPreferences.LoginStore;

/**
 * This binds ProfileFetcher, which AccountModule.provideProfileFetcher builds from context, API
 * client, login store and app settings.
 */
public final class ProfileFetcherFactory implements dagger.internal.Factory<ProfileFetcher> {
  private final AccountModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiClientSource> provideApiClientProvider;

  private final Provider<LoginStore> provideLoginStoreProvider;

  private final Provider<AppSettings> provideServerSettingsProvider;

  /**
   * Public, unlike the private constructors of the sibling factories, and no create method exists,
   * so the graph builds this factory directly.
   */
  public ProfileFetcherFactory(
      AccountModule module,
      Provider<Context> contextProvider,
      Provider<ApiClientSource> provideApiClientProvider,
      Provider<LoginStore> provideLoginStoreProvider,
      Provider<AppSettings> provideServerSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.provideApiClientProvider = provideApiClientProvider;
    this.provideLoginStoreProvider = provideLoginStoreProvider;
    this.provideServerSettingsProvider = provideServerSettingsProvider;
  }

  /**
   * Each get() reads all four providers anew before delegating.
   */
  @Override
  public ProfileFetcher get() {
    return provideProfileFetcher(
        module,
        contextProvider.get(),
        provideApiClientProvider.get(),
        provideLoginStoreProvider.get(),
        provideServerSettingsProvider.get());
  }

  /**
   * Static, so it can run with values already resolved; in this class, get is its only caller.
   */
  public static ProfileFetcher provideProfileFetcher(AccountModule module,
      Context context, ApiClientSource provideApiClient, LoginStore provideLoginStore,
      AppSettings provideServerSettings) {
    ProfileFetcher fetcher =
        module.provideProfileFetcher(context, provideApiClient, provideLoginStore, provideServerSettings);
    // A null ProfileFetcher from the module throws here with this message, so callers never
    // receive null.
    Preconditions.checkNotNull(fetcher, "Cannot return null from a non-@Nullable @Provides method");
    return fetcher;
  }
}
