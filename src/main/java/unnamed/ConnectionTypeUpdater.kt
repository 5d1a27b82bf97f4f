package unnamed

import android.content.Context

class ConnectionTypeUpdater {
    fun updateConnectionType(context: Context) {
        WifiUtils.info(context).update()
        val shieldApp = context.applicationContext as MyApplication
        val vpnController = shieldApp.createAppComponent().vpnController
        val networkType = AppUtils.getNetworkType(context)
        // If the component has no VPN controller or settings, the network type is not stored.
        vpnController?.settings?.updateNetworkType(networkType)
    }

    companion object : kb<ConnectionTypeUpdater> {
        override fun create(): ConnectionTypeUpdater {
            return ConnectionTypeUpdater()
        }
    }
}
