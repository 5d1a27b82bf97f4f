/*
 * Fetches VPN and API address data from two Firebase Realtime Database nodes and keeps it in
 * memory. It first reads the named address set once. If remote config allows, the set's API
 * entries are saved to preferences, copied into apiHostnames, and an event is posted. If the
 * caller asked for it and VPN server select is enabled, a second read of the server node is
 * matched against the set's per-country names to refill vpnServers. Both reads are one-shot and
 * asynchronous, so their results arrive after the calling method has returned.
 */
package com.calrator.androidclient.firebase

import com.core.androidclient.util.VpnPreferences
import com.core.androidclient.util.LogRouter
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.calrator.androidclient.firebase.models.AddressSet
import com.calrator.androidclient.firebase.models.VpnServer
import com.calrator.androidclient.firebase.models.VpnServersSet
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

object FirebaseVpnServerProvider : AbstactFirebaseVpnServerProvider() {

    /**
     * Optional; when it is null, hostnames are still updated but no DidUpdateApiHostsEvent is
     * posted.
     */
    var eventBus: EventBus? = null

    private val LOG = FirebaseVpnServerProvider::class.java

    private val db = FirebaseDatabase.getInstance()
    private val addressesRef = db.getReference("addresses")
    private val serversRef = db.getReference("vpn_servers")

    private val remoteConfig = FirebaseRemoteConfigHelper

    /**
     * List of API hostnames received from firebase
     */
    val apiHostnames = Collections.synchronizedList(ArrayList<String>())

    /**
     * Reads the child named addressSetName once. A cancelled read only logs, leaving apiHostnames
     * and vpnServers as they were. updateVpnServers lets the API-only path skip the second read.
     */
    private fun updateAddressesSet(updateVpnServers: Boolean, addressSetName: String) {
        addressesRef.child(addressSetName).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                LogRouter.logVerbose(LOG, "failed to get vpn and api addresses: $error")
            }

            override fun onDataChange(data: DataSnapshot) {
                val addressSet = data.getValue(AddressSet::class.java)
                if (addressSet == null) {
                    LogRouter.logVerbose(LOG, "wrong firebase address set given ($addressSetName) - " +
                            "it doesn't exist in db. Firebase vpn and api unlock won't work")
                    return
                }

                // Cleared before the remote config check, so with API unlock disabled the list
                // ends up empty instead of keeping older hosts.
                apiHostnames.clear()

                if (remoteConfig.shouldUseApiUnlock) {
                    VpnPreferences.setVpnIpAddresses(addressSet.api)
                    // Filled from what preferences return after the save, so the in-memory list
                    // matches the stored addresses.
                    apiHostnames.addAll(VpnPreferences.getVpnIpAddresses())
                    eventBus?.post(DidUpdateApiHostsEvent())
                } else {
                    LogRouter.logWarning(LOG, "firebase api unlock is disabled via remote config, skip update addresses")
                }

                if (!remoteConfig.shouldUseVpnServersSelect) {
                    LogRouter.logWarning(LOG, "firebase vpn servers select is disabled via remote config, skip update vpn servers")
                }

                // Both the caller's flag and remote config must allow it; updateApiHostnames
                // passes false, so only updateVpnServerConfig reaches the server read.
                if (updateVpnServers && remoteConfig.shouldUseVpnServersSelect) {
                    updateVpnServersList(addressSet)
                }
            }
        })
    }

    internal fun updateVpnServersList(addressSet: AddressSet) {
        serversRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                LogRouter.logVerbose(LOG, "failed to get vpn servers: $error")
            }

            override fun onDataChange(data: DataSnapshot) {
                // A missing node becomes an empty map, so the merge still runs and every country
                // in the set gets an empty list.
                val servers = data.getValue(VpnServersSet())?.toMap() ?: emptyMap()

                // Contents are replaced rather than merged, so servers dropped from the set or
                // from the node disappear after each fetch.
                vpnServers.clear()
                vpnServers.putAll(mergeVpnServersMap(addressSet, servers))

                LogRouter.logWarning(LOG, "fetched vpn servers config from Firebase")
            }
        })
    }

    /**
     * updateVpnServerConfig only starts an asynchronous fetch, so the emptiness check below sees
     * servers from an earlier completed fetch; until one has landed this returns false.
     */
    override fun checkIsReadyAndUpdate(forceUpdate: Boolean): Boolean {
        if (!remoteConfig.shouldUseVpnServersSelect) {
            LogRouter.logWarning(LOG, "firebase provider is not ready - vpn server select is disabled via remote config")
            return false
        }

        updateVpnServerConfig()

        if (vpnServers.isEmpty()) {
            LogRouter.logWarning(LOG, "firebase provider is not ready - no vpn servers has been fetched")
            return false
        }

        return true
    }

    fun updateApiHostnames() {
        updateAddressesSet(false, remoteConfig.serversAddressesConfigSet) // don't update vpn servers
    }

    fun updateVpnServerConfig() {
        if (!remoteConfig.shouldUseVpnServersSelect) {
            LogRouter.logDebug(LOG, "firebase provider address update rejected - vpn server select is disabled via remote config")
            return
        }

        updateAddressesSet(true, remoteConfig.serversAddressesConfigSet) // update vpn servers
    }
}

/**
 * Builds a map of country to the known vpn servers listed for it in the address set.
 */
fun mergeVpnServersMap(addressSet: AddressSet, servers: Map<String, VpnServer>): Map<String, List<VpnServer>> {
    // Example: vpn {"de": ["a", "b"]} with servers {"a": s1} gives {"de": [s1]}. A name with no
    // matching server is skipped, and a country whose names all miss still maps to an empty list
    // rather than being left out.
    val result = HashMap<String, List<VpnServer>>()
    for ((country, serverNames) in addressSet.vpn) {
        val list = ArrayList<VpnServer>()
        for (serverName in serverNames) {
            val server = servers[serverName]
            if (server != null) {
                list.add(server)
            }
        }
        result[country] = list
    }
    return result
}
