// Stand-in for the ics-openvpn VPN engine (not served): takes the app's configure-intent factory, which
// the stand-in, building no system tunnel, has no use for.
package de.blinkt.openvpn.core;

public abstract class AbstractVpnService {
    public static void setConfigureIntentFactory(IVpnConfigureIntentFactory factory) {
    }
}
