/*
 * Describes a source of VPN servers: a readiness check that can also update its data, and lookups
 * of server info and IP addresses, each optionally limited by an access group.
 */
package unnamed

interface VpnServerSource {
    fun checkIsReadyAndUpdate(checkReady: Boolean): Boolean

    fun getVpnServerInfoList(config: AccessGroup?): List<ServerInfo>

    fun getAllIpAddresses(appConfig: AccessGroup?)
            : List<String>
    fun getAllIpAddressesForServer(
        serverInfo: ServerInfo, appConfig: AccessGroup?
    ): List<String>
}
