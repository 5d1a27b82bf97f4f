/*
 * Decides whether a VPN start or stop request may go ahead. For a start it looks at who sent the
 * request, the current network type, how the last disconnect happened, the Wi-Fi at connect time
 * and the connection's age; a stop uses the sender and the network type only. User requests are
 * always allowed. An originator that is neither User nor Service throws.
 */
package unnamed

class NetworkConnectionPolicy(
        private val wifiStateProvider: WifiStateProvider,
        private val networkStateProvider: NetworkTypeProvider
) : ConnectionPolicy {

    /**
     * Age limit for a connection, one hour; a connection 30 minutes old (1,800,000 ms) is not
     * stale.
     */
    private var maxAgeMillis: Long = 3600000


    /**
     * Returns false only for a service request against a user-started connection while some
     * network is present.
     */
    override fun allowsStop(connection: ConnectionDetails, request: VpnRequest): Boolean {
        val networkType = this.networkStateProvider.networkType
        val originator = request.originator
        if (originator !is Originator.User) {
            if (originator is Originator.Service) {
                // A service stop is allowed when the connection was not user-started, or when
                // there is no network.
                if (connection.connectOriginator !is Originator.User
                        || networkType == NetworkType.NONE) {
                    return true
                }
            } else {
                throw NoWhenBranchMatchedException()
            }
        } else {
            return true
        }

        return false
    }

    override fun allowsStart(connection: ConnectionDetails, request: VpnRequest): Boolean {
        val networkType = this.networkStateProvider.networkType
        val originator = request.originator
        return if (originator is Originator.User) {
            true
        } else if (originator is Originator.Service) {
            // After a user's disconnect on the same Wi-Fi or under an hour ago, the answer is
            // connection.supports(networkType). Otherwise a service start is allowed.
            if (connection.disconnectOriginator is Originator.User && (
                            this.isSameWifiAsConnected(connection) || !this.isConnectionStale(connection)))
                connection.supports(networkType)
            else
                true
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * True only when the Wi-Fi at connect time and the Wi-Fi now are both CONNECTED with the same
     * non-null SSID; BSSID is not compared.
     */
    private fun isSameWifiAsConnected(connection: ConnectionDetails): Boolean {
        val connectionWifi = connection.wifiStateAtStart
        val currentWifi = this.wifiStateProvider.wifiState
        val connectionState = connectionWifi.state
        val currentState = currentWifi.state
        val connected = WifiConnectionState.CONNECTED
        return if (connectionState == connected && currentState == connected) {
            val currentSsid = currentWifi.ssid
            currentSsid != null && currentSsid == connectionWifi.ssid
        } else
            false

    }

    /**
     * A connection with no timestamp counts as stale, so a service start after a user disconnect
     * then depends on the Wi-Fi check alone.
     */
    private fun isConnectionStale(connection: ConnectionDetails): Boolean {
        val connectTimestampMillis = connection.timestamp?.time
        return connectTimestampMillis == null
                || System.currentTimeMillis() - connectTimestampMillis > this.maxAgeMillis
    }
}
