/*
 * Callback that receives a VpnConnection through its one method.
 */
package unnamed

interface VpnServiceCallback {
    fun onVpnService(vpnConnection: VpnConnection)
}
