/*
 * Base server source that answers address and server-list queries from an in-memory map of server
 * name to that server's VPN nodes. Subclasses fill vpnServers. Each query walks the map and
 * returns a newly built list.
 */
package com.calrator.androidclient.firebase

import com.core.androidclient.util.LogRouter
import com.calrator.androidclient.firebase.models.VpnServer
import unnamed.AccessGroup
import unnamed.ServerInfo
import unnamed.VpnServerSource
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

abstract class AbstactFirebaseVpnServerProvider : VpnServerSource {

    /**
     * Concurrent map, so it can be replaced or updated while queries iterate over it.
     */
    val vpnServers: MutableMap<String, List<VpnServer>> = ConcurrentHashMap()

    /**
     * Collects IPv4 addresses across all servers whose access group equals the argument. Matching
     * uses ==, so a null argument matches only nodes whose group is also null, and nodes without
     * an IPv4 address are skipped.
     */
    override fun getAllIpAddresses(accessGroup: AccessGroup?): List<String> {
        LogRouter.logInfo(javaClass, "VpnServers ${vpnServers}")
        val list = ArrayList<String>()
        for (listVpnServers in vpnServers.values) {
            val vpnServers = listVpnServers
                .filter { it.ipv4 != null && it.accessGroup == accessGroup }
                .map { it.ipv4!! }
            list.addAll(vpnServers)
        }
        return list
    }

    override fun getAllIpAddressesForServer(server: ServerInfo, accessGroup: AccessGroup?): List<String> {
        val listServerVpnServers = vpnServers[server.name]
        // An unknown server name gives an empty list instead of null.
        return listServerVpnServers?.filter { it.ipv4 != null && it.accessGroup == accessGroup }?.map { it.ipv4!! }
                ?: Collections.emptyList()
    }

    override fun getVpnServerInfoList(accessGroup: AccessGroup?): List<ServerInfo> {
        val servers = ArrayList<ServerInfo>()
        for (entry in vpnServers.entries) {
            val vpnServer = entry.value.firstOrNull()
            if (vpnServer != null) {
                // One entry per name, using the IPv4 address of the first node, which may be null.
                servers.add(ServerInfo(vpnServer.ipv4, entry.key))
            }
        }
        return servers
    }
}
