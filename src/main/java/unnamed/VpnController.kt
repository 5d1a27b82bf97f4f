package unnamed

/**
 * Every accessor is nullable, so callers must handle null.
 */
interface VpnController {

    fun setTargetServer(targetServer: ServerInfo?)
    val profile: VpnProfileOrder?

    fun setProfiles(profiles: List<VpnProfileOrder>)

    fun getConnectionState(): StateChangeHandler?
    fun getStatus(): VpnConnectionManager?
    fun getSettings(): VpnConnectionState?
    fun getServerInfo(): VpnFeatures?

    fun stop()
}
