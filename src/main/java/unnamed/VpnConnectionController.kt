package unnamed

/**
 * Handles events and exposes the active connection and its server.
 */
interface VpnConnectionController : EventHandler {
    val isActive: Boolean
    var profile: ServerInfo?
    val connection: VpnConnection?
}
