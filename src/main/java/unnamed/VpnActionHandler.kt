package unnamed

/**
 * Decides from connection details whether to reconnect, behind an on/off switch.
 */
interface VpnActionHandler {
    fun shouldReconnect(connection: ConnectionDetails): Boolean
    var enabled: Boolean
}
