package unnamed

/**
 * An EventHandler that also carries out VPN requests.
 */
interface VpnConnectionManager : EventHandler {
    fun execute(request: VpnRequest)
}
