/*
 * Event handler that exposes the connection, its target server and a service update.
 */
package unnamed

interface VpnConnectionController : EventHandler {
    fun updateService(): Boolean
    var targetServer: ServerInfo
    val connection: VpnConnection
}
