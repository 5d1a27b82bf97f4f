// Stand-in for the ics-openvpn VPN engine (not served): starts a profile's tunnel.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static void startOpenVpn(VpnProfile profile, Context context) {
        // Calls the engine directly rather than starting OpenVPNService through an intent as
        // ics-openvpn does, so the service's onBind never runs for a launch.
        OpenVPNService.launch(profile, context);
    }
}
