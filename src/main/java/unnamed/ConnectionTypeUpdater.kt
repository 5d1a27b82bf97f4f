/*
 * Refreshes the Wi-Fi info, then passes the current network type to the VPN controller's settings;
 * the companion hands out instances through SingletonFactory.
 */
package unnamed

import android.content.Context

class ConnectionTypeUpdater {
    fun updateConnectionType(context: Context) {
        WifiUtils.info(context).update()
        // The cast throws ClassCastException unless the application object is a CoreApplication.
        val shieldApp = context.applicationContext as CoreApplication
        val vpnController = shieldApp.getVpnComponent().vpnController
        val networkType = AppUtils.getNetworkType(context)
        // With no controller or no settings, the network change is not passed on.
        vpnController?.settings?.onNetworkChanged(networkType)
    }

    companion object : SingletonFactory<ConnectionTypeUpdater>() {
        override fun create(): ConnectionTypeUpdater {
            return ConnectionTypeUpdater()
        }
    }
}
