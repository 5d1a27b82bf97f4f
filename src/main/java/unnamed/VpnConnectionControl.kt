package unnamed

/**
 * Minimal on/off control for the VPN connection.
 */
interface VpnConnectionControl {
    fun isConnected(): Boolean
    fun connect()
    fun disconnect()
}
