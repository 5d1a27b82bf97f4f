/*
 * VpnComponentImpl obtains one from the registry and passes it into the logic stack.
 */
package unnamed

/**
 * Says whether the network really reaches the internet, and not only a captive portal.
 */
interface WalledGardenDetector {
    fun isConnected(): Boolean
}
