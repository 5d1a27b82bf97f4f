/*
 * Final, with a private constructor and no members, so it is never instantiated.
 */
package unnamed;

/**
 * Names the log lines about preparing the system VPN service (BaseVpnActivity asks
 * VpnService.prepare for the permission).
 */
public final class VpnServiceHelper {
    private VpnServiceHelper() {
    }
}
