package unnamed

/**
 * Event holding the new VPN connection, posted sticky by VpnLogicStack.
 */
data class VpnServiceChangedEvent(
    val newVpnService: VpnConnection
)
