package unnamed

/**
 * The VPN stack as the app sees it: the request queue (requestExecutor), the state machine (status,
 * and stateChangeHandler as the sink of state changes), the network policy (settings) and the
 * profiles it tries. Every accessor is nullable, so callers must handle null.
 */
interface VpnController {
    fun setTargetServer(targetServer: ServerInfo)
    val profile: VpnProfilesOrder?
    var profiles: List<VpnProfilesOrder>
    val requestExecutor: VpnConnectionManager?
    val status: VpnConnectionState?
    val stateChangeHandler: StateChangeHandler?
    val settings: VpnFeatures?
    fun stop()
}
