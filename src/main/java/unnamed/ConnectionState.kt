/*
 * The five VPN connection states; ConnectionDetails starts each record at DISCONNECTED.
 */
package unnamed

/**
 * The state of the VPN connection, as VpnStateController moves it.
 */
enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    WAITING_NETWORK
}
