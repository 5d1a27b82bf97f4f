package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class ClientProvider {

  public static WifiStateProvider provideClient(VpnComponentFactory vpnComponentFactory, Context context) {
    WifiStateProvider preferencesLoader = vpnComponentFactory.createWifiInfoProvider(context);
    // Throws a NullPointerException right away if the factory returns null, because the provided
    // type is non-nullable.
    return Preconditions.checkNotNull(preferencesLoader, "Cannot return null from a non-@Nullable @Provides method");
  }

}
