/*
 * Jackson target for the decoded profile JSON; fields not listed are ignored, and absent ones are
 * left null.
 */
package com.calrator.androidclient.net.models.get_profile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** The user's VPN profiles: EAP credentials, the strongSwan CA and the OpenVPN configs. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VpnProfileModel {
    /** Base64 of the CA certificate of the IKEv2 servers. */
    @JsonProperty("strongswan_ca_cert")
    private List<String> strongSwanCACert;

    @JsonProperty("vpn_login")
    private String vpnLogin;

    @JsonProperty("vpn_password")
    private String vpnPassword;

    /** OpenVPN config files, one per profile. */
    @JsonProperty("openvpn_profiles")
    private String[] openVpnProfiles;

    /**
     * Returns the list held by the model, so changes a caller makes show up here too.
     */
    public List<String> getStrongSwanCACert() {
        return strongSwanCACert;
    }

    public String getVpnLogin() {
        return vpnLogin;
    }

    public String getVpnPassword() {
        return vpnPassword;
    }

    /**
     * Returns the array itself, not a copy, so writing into it changes this model.
     */
    public String[] getOpenVpnProfiles() {
        return openVpnProfiles;
    }
}
