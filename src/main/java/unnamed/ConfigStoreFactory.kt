/*
 * Builds a VpnConnectionControl by passing the context, VPN preferences and SharedPreferences into
 * a new TrialScreenPolicy.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class ConfigStoreFactory {
    fun create(context: Context, config: com.calrator.androidclient.util.VpnPreferences, storage: SharedPreferences): VpnConnectionControl {
        return TrialScreenPolicy(context, config, storage)
    }
}
