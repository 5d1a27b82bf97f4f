/*
 * Static provider helper that gets the app-rate store from PrefsModule, using the Context and
 * VpnPreferences. It throws NullPointerException if the module returns null.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.util.VpnPreferences;

import dagger.internal.Preconditions;

/** The rating dialog's dates. */
public final class AppRateStoreFactory {
  public static VpnPreferences.AppRateStore provideAppRateStore(PrefsModule module, Context context, VpnPreferences vpnPreferences) {
    return Preconditions.checkNotNull(module.provideAppRateStore(context, vpnPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
