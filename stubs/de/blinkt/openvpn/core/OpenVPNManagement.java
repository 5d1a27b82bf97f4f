// Stand-in for the ics-openvpn VPN engine (not served): the management interface of a running tunnel.
package de.blinkt.openvpn.core;

/**
 * Declares only stopVPN; ics-openvpn's interface also has pause, resume and network-change calls.
 */
public interface OpenVPNManagement {
    boolean stopVPN(boolean replaceConnection);
}
