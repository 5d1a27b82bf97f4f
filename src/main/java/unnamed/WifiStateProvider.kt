/*
 * VpnComponentImpl gets its implementation from the registry's createWifiInfoProvider.
 */
package unnamed

/**
 * Supplies the WifiState returned by each getWifiState call.
 */
interface WifiStateProvider {
    val wifiState: WifiState
}
