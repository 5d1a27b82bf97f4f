/*
 * Template for Wi-Fi security checks: check() first lets a subclass pick the current network's
 * configuration, then asks it to rate that choice.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Finds the configuration of the Wi-Fi network the device is on, then rates its security; with no
 * configuration found the state is UNKNOWN.
 */
abstract class AbstractWifiSecurityChecker implements NetworkSecurityChecker {
    protected WifiConfiguration currentNetwork;
    private final WifiManager wifiMgr;

    AbstractWifiSecurityChecker(WifiManager wifiMgr) {
        this.wifiMgr = wifiMgr;
    }

    abstract NetworkSecurityChecker.SecurityState getSecurityState(WifiManager wifiMgr);

    abstract boolean selectConfiguredNetwork(WifiManager wifiMgr);

    /**
     * Synchronized so one call's pick and rating are not interleaved with another's; the pick's
     * boolean is discarded, so getSecurityState must cope when nothing was picked.
     */
    @Override
    public synchronized NetworkSecurityChecker.SecurityState check() {
        selectConfiguredNetwork(wifiMgr);
        return getSecurityState(wifiMgr);
    }
}
