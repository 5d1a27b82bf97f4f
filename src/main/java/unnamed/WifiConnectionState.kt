/*
 * WifiUtils.update assigns only DISABLED, CONNECTED or DISCONNECTED; CONNECTING is never set
 * there.
 */
package unnamed

/**
 * Connection state values. Wi-Fi matching compares them against CONNECTED.
 */
enum class WifiConnectionState {
    DISCONNECTED(), CONNECTED(), CONNECTING(), DISABLED();
}
