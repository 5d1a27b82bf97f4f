package unnamed

/**
 * One provider of servers and their addresses, each lookup driven by the given config.
 */
interface VpnServerSource {
    fun checkIsReadyAndUpdate(checkReady: Boolean): Boolean

    fun getVpnServerInfoList(config: AppConfig): List<ServerInfo>

    fun getAllIpAddresses(appConfig: AppConfig)
            : List<String>
    fun getAllIpAddressesForServer(
        serverInfo: ServerInfo, appConfig: AppConfig
    ): List<String>
}
