/*
 * Static provider that asks VpnComponentFactory.createWifiInfoProvider for the context's Wi-Fi
 * state source and returns it. Each call asks the factory again, and nothing is stored between
 * calls.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class WifiStateProviderFactory {

  public static WifiStateProvider provideWifiStateProvider(VpnComponentFactory vpnComponentFactory, Context context) {
    WifiStateProvider provider = vpnComponentFactory.createWifiInfoProvider(context);
    // Throws a NullPointerException right away if the factory returns null, because the provided
    // type is non-nullable.
    return Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
  }

}
