/*
 * Classifies the security of the connected Wi-Fi network from its saved configuration.
 * selectConfiguredNetwork must run first: it stores in the inherited currentNetwork the configured
 * entry whose status is CURRENT, and getSecurityState reports UNKNOWN when no entry was found.
 * Both methods are synchronized on the instance, so a classification cannot interleave with a
 * selection.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.core.androidclient.util.LogRouter;

import java.util.List;

class WifiSecurityChecker extends AbstractWifiSecurityChecker {

  WifiSecurityChecker(WifiManager wifiMgr) {
    super(wifiMgr);
  }

  @Override
  synchronized NetworkSecurityChecker.SecurityState getSecurityState(WifiManager wifiMgr) {
    if (currentNetwork == null) {
      LogRouter.logWarning(this.getClass(), "WiFi security : UNKNOWN");
      return NetworkSecurityChecker.SecurityState.UNKNOWN;
    } else if (isSecuredNetwork(currentNetwork)) {
      LogRouter.logWarning(this.getClass(), "WiFi [" + currentNetwork.SSID
          + "] security : SECURE");
      return NetworkSecurityChecker.SecurityState.SECURE;
    } else {
      LogRouter.logWarning(this.getClass(), "WiFi [" + currentNetwork.SSID
          + "] security : INSECURE");
      return NetworkSecurityChecker.SecurityState.INSECURE;
    }
  }

  @Override
  synchronized boolean selectConfiguredNetwork(WifiManager wifiMgr) {

    // Cleared first, so a failed lookup leads to UNKNOWN instead of a previously selected network.
    currentNetwork = null;
    WifiInfo info = wifiMgr.getConnectionInfo();
    // The connection info is read only to stop early when it is null, and the match itself relies
    // on the status field.
    if (info == null) {
      return false;
    }

    List<WifiConfiguration> configuredNetworks = wifiMgr.getConfiguredNetworks();
    if (configuredNetworks == null) {
      return false;
    }

    for (WifiConfiguration config : configuredNetworks) {
      // The first entry marked CURRENT wins, and later entries are ignored.
      if (config.status == WifiConfiguration.Status.CURRENT) {
        currentNetwork = config;
        break;
      }
    }
    return currentNetwork != null;

  }

  private boolean isSecuredNetwork(WifiConfiguration config) {

    // WPA-PSK, WPA-EAP and 802.1X count as secure, while anything else, WEP included, returns
    // false and is reported INSECURE.
    if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {

      LogRouter.logInfo(WifiSecurityChecker.class, "WiFi [" + currentNetwork.SSID
          + "] security type: WPA/WPA2");
      return true;

    } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
        config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {

      LogRouter.logInfo(WifiSecurityChecker.class, "WiFi [" + currentNetwork.SSID
          + "] security type: WPA/WPA2 EAP");
      return true;

    } else {

      // WEP is detected only to label the log line, using a non-null first key.
      boolean isWep = config.wepKeys != null && config.wepKeys.length > 0
          && config.wepKeys[0] != null;
      LogRouter.logInfo(
          WifiSecurityChecker.class, "WiFi [" + currentNetwork.SSID + "] security type: " + (isWep ? "WEP" : "OPEN"));
      return false;

    }

  }

}
