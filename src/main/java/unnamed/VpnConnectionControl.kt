/*
 * Contract to connect, disconnect and report whether connected.
 */
package unnamed

interface VpnConnectionControl {
    val isConnected: Boolean
    fun connect()
    fun disconnect()
}
