package com.calrator.androidclient.net.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.calrator.androidclient.firebase.mergeVpnServersMap
import com.calrator.androidclient.firebase.models.AddressSet
import com.calrator.androidclient.firebase.models.VpnServer

/**
 * Response with the VPN servers and an address set (as object of type Result):
 * ->vpn addresses are merged into vpnServers
 * ->api addresses (put them in VpnPreferences.setApiVpnIpAddresses)
 */

class VpnServerAddressesResponse : BaseResponse<VpnServerAddressesResponse.Result>()
{

    class Result{

        /**
         * Jackson fills these; if the JSON lacks a key, reading api or vpnServers throws because
         * the field stays uninitialized.
         */
        @JsonProperty("addresses")
        private lateinit var addressSetModel: AddressSetModel

        @JsonProperty("vpn_servers")
        private lateinit var rawVpnServers: Map<String, VpnServer>

        val api: List<String>
            get() = addressSetModel.toAddressSet().api

        /**
         * Recomputed on every read: each access builds the address set and merges it again.
         */
        val vpnServers: Map<String, List<VpnServer>>
            get() {
                return mergeVpnServersMap(addressSetModel.toAddressSet(), rawVpnServers)
            }
    }

    private class AddressSetModel {

        @JsonProperty("api")
        private lateinit var api: List<String>

        @JsonProperty("vpn")
        private lateinit var vpn: Map<String, List<String>>

        fun toAddressSet(): AddressSet {
            return AddressSet(api, vpn)
        }
    }

}
