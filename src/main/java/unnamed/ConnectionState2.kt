package unnamed

/**
 * Connection state values. Wi-Fi matching compares them against CONNECTED.
 */
enum class ConnectionState2 {
    DISCONNECTED(), CONNECTED(), CONNECTING(), DISABLED();
}
