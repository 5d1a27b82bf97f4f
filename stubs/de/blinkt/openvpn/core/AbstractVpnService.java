// Stand-in for the ics-openvpn VPN engine (not served): holds the app's configure-intent factory.
package de.blinkt.openvpn.core;

public abstract class AbstractVpnService {
    private static IVpnConfigureIntentFactory configureIntentFactory;

    public static void setConfigureIntentFactory(IVpnConfigureIntentFactory factory) {
        configureIntentFactory = factory;
    }

    public static IVpnConfigureIntentFactory getConfigureIntentFactory() {
        return configureIntentFactory;
    }
}
