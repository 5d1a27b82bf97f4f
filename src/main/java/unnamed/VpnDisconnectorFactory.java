/*
 * Static provider that passes the context, preferences, login store, analytics fan-out and
 * purchase controller to ConfigModule.provideVpnDisconnector and returns the VpnDisconnector
 * unchanged. If the module gives null, it throws NullPointerException with the message below. No
 * instance or caching is involved.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.calrator.androidclient.util.VpnPreferences;

public final class VpnDisconnectorFactory {
  public static VpnPreferences.VpnDisconnector provide(ConfigModule instance, Context context,
      VpnPreferences vpnPreferences, VpnPreferences.LoginStore loginStore,
      CompositeListener analyticsHelper, PurchaseController purchaseProvider) {
    VpnPreferences.VpnDisconnector disconnector =
        instance.provideVpnDisconnector(context, vpnPreferences, loginStore, analyticsHelper, purchaseProvider);
    Preconditions.checkNotNull(disconnector, "Cannot return null from a non-@Nullable @Provides method");
    return disconnector;
  }

}
