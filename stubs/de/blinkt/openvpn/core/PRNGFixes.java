// Stand-in for the ics-openvpn VPN engine (not served): its random-number fixes concern Android 4.1
// to 4.3 only, so there is nothing to apply here.
package de.blinkt.openvpn.core;

public final class PRNGFixes {
    private PRNGFixes() {
    }

    public static void apply() {
    }
}
