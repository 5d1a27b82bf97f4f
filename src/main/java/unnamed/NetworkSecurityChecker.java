/*
 * Classifies the current Wi-Fi network as secure, insecure or unknown; forWifi returns the
 * WifiSecurityChecker implementation.
 */
package unnamed;

import android.net.wifi.WifiManager;

/** Says how well the current Wi-Fi network is secured. */
public interface NetworkSecurityChecker {

    enum SecurityState {
        UNKNOWN, SECURE, INSECURE
    }

    SecurityState check();

    /** The checker for this device's Wi-Fi. */
    static NetworkSecurityChecker forWifi(WifiManager wifiManager) {
        return new WifiSecurityChecker(wifiManager);
    }
}
