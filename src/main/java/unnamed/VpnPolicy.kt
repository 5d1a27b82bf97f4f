/*
 * Decides whether a dropped VPN connection should be reconnected automatically.
 */
package unnamed

class VpnPolicy(
    override var enabled: Boolean = true,
    private var serverCursor: ServerCursor,
    private val networkStateProvider: NetworkTypeProvider,
    private val vpnPermissionProvider: VpnPermissionProvider
) : VpnActionHandler {

    override fun shouldReconnect(vpnConnection: ConnectionDetails): Boolean {
        val result = enabled
                && vpnConnection.errorType == VpnErrorType.DROP
                && networkStateProvider.networkType != NetworkType.NONE
                && serverCursor.isSelectable
                && vpnPermissionProvider.isPermissionGranted
        // Reconnects only when all of these hold: the policy is enabled, the error is a drop, a
        // network is present, a server is selectable and VPN permission is granted. The disconnect
        // must also come from no originator or from a NORMAL service action, so a user disconnect
        // never triggers a reconnect.
        return when (val originator = vpnConnection.disconnectOriginator) {
            is Originator.User -> false
            is Originator.Service ->
                originator.type == Originator.Service.ServiceType.NORMAL
            null -> true
        }.and(result)
    }
}
