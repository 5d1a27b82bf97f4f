package unnamed

/**
 * Handles events and exposes the active connection and its server.
 */
interface VpnConnectionController : EventHandler {
    fun isActive(): Boolean
    var profile: ServerInfo
    val connection: VpnConnection
}
