package unnamed

/**
 * Decides whether a request may start or stop a connection.
 */
interface ConnectionPolicy {
    fun allowsStart(connection: VpnConnection2, request: VpnRequest): Boolean
    fun allowsStop(connection: VpnConnection2, request: VpnRequest): Boolean
}
