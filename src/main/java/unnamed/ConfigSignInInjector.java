package unnamed;

import com.calrator.androidclient.util.VpnPreferences;

/** Writes the login store of the analytics trackers. */
public final class ConfigSignInInjector {
  public static void injectConfigSignIn(PurchaseTracker instance, VpnPreferences.LoginStore configSignIn) {
    instance.loginStore = configSignIn;
  }
}
