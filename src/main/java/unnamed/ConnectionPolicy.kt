/*
 * Decides whether a VPN request may start or stop a given connection.
 */
package unnamed

interface ConnectionPolicy {
    fun allowsStart(connection: ConnectionDetails, request: VpnRequest): Boolean
    fun allowsStop(connection: ConnectionDetails, request: VpnRequest): Boolean
}
