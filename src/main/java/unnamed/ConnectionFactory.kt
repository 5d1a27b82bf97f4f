/*
 * Contract for building a VpnConnection from a profile and a server.
 */
package unnamed

interface ConnectionFactory {
    fun create(profile: VpnProfilesOrder, server: ServerInfo): VpnConnection
}
