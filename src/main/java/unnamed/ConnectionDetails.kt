/*
 * Mutable record of one connection attempt. Its times and state are set from outside,
 * recordRequest notes who asked and when, and isConnectable and supports derive their answers from
 * what was stored.
 */
package unnamed

import java.util.Date

/**
 * One connection attempt: its profile, when it passed each state and on which network, who asked
 * for it and who ended it, and the error it ended with.
 */
class ConnectionDetails(
    var connectingTime: Date? = null,
    val vpnProfile: VpnProfilesOrder,
    val wifiStateAtStart: WifiState
) {
    var connectedTime: Date? = null
    var disconnectingTime: Date? = null
    var disconnectedTime: Date? = null
    var state: ConnectionState = ConnectionState.DISCONNECTED
    /**
     * Holds one network per state, and the last write wins. supports reads the DISCONNECTED entry;
     * while that entry is missing the lookup gives null, so every non-null network counts as
     * supported.
     */
    val stateNetworks: MutableMap<ConnectionState, NetworkType> = java.util.EnumMap(ConnectionState::class.java)
    var errorType: VpnErrorType? = null

    /** Who asked to connect. */
    var connectOriginator: Originator? = null
        /**
         * Only recordRequest writes it, and only for a CONNECT request.
         */
        private set

    /** Who asked to disconnect; null while nobody has. */
    var disconnectOriginator: Originator? = null

    /** When the last request was recorded. */
    var timestamp: Date? = null
        private set

    var isEnabled: Boolean? = null
    var isSticky: Boolean = false

    /** False when an attempt to connect ended without ever connecting; null before any attempt. */
    val isConnectable: Boolean?
        get() = if (connectingTime == null) null else connectedTime != null

    fun recordRequest(request: VpnRequest) {
        when (request.action) {
            RequestAction.CONNECT -> connectOriginator = request.originator
            RequestAction.DISCONNECT -> disconnectOriginator = request.originator
        }
        // Set on every request, whatever its action, so it marks the latest request rather than
        // the latest connect.
        timestamp = Date()
    }

    /** True when the network differs from the one the connection was ended on. */
    fun supports(networkType: NetworkType): Boolean = stateNetworks[ConnectionState.DISCONNECTED] != networkType

    /**
     * Leaves out the start network, the per-state networks, timestamp and the two flags.
     */
    override fun toString(): String =
        "ConnectionDetails(state=$state, profile=$vpnProfile, error=$errorType, connectOriginator=$connectOriginator, " +
            "disconnectOriginator=$disconnectOriginator, connecting=$connectingTime, connected=$connectedTime, disconnected=$disconnectedTime)"
}
