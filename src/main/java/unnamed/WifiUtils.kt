/*
 * info builds a snapshot and reads the link at once. A snapshot keeps the context and three fields
 * that only update can set. Calling update again refreshes the same object and returns it, so a
 * caller can keep one snapshot and poll it.
 */
package unnamed

import android.content.Context
import android.net.wifi.WifiManager

/**
 * Reads the device's Wi-Fi link: whether it is on and connected, and to which network.
 */
object WifiUtils {

    class WifiInfoSnapshot(private val context: Context) {
        var connectionState: WifiConnectionState = WifiConnectionState.DISABLED
            private set
        var ssid: String? = null
            private set
        var bssid: String? = null
            private set

        /** Reads the link again; returns this. */
        fun update(): WifiInfoSnapshot {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (wifiManager == null || !wifiManager.isWifiEnabled) {
                connectionState = WifiConnectionState.DISABLED
                ssid = null
                bssid = null
                return this
            }
            val info = wifiManager.connectionInfo
            // A network id of -1 means no network is joined, so an info that is present but not
            // associated counts as disconnected.
            val connected = info != null && info.networkId != -1
            connectionState = if (connected) WifiConnectionState.CONNECTED else WifiConnectionState.DISCONNECTED
            // removeSurrounding strips one pair of quotes: "Home" in quotes becomes Home, and an
            // unquoted name is left as it is.
            ssid = if (connected) info.ssid?.removeSurrounding("\"") else null
            bssid = if (connected) info.bssid else null
            return this
        }
    }

    @JvmStatic
    fun info(context: Context): WifiInfoSnapshot = WifiInfoSnapshot(context).update()
}
