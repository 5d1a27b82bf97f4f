/*
 * Provides a VpnConnectionControl by passing the context and both preference stores to the given
 * ConfigStoreFactory's create method.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrator.androidclient.util.VpnPreferences;

public final class VpnConnectionControlFactory {
  public static VpnConnectionControl provide(ConfigStoreFactory module, Context context,
      VpnPreferences vpnPreferences, SharedPreferences preferences) {
    VpnConnectionControl control = module.create(context, vpnPreferences, preferences);
    // A null result from create throws a NullPointerException here instead of being returned to
    // the caller.
    Preconditions.checkNotNull(control, "Cannot return null from a non-@Nullable @Provides method");
    return control;
  }

}
