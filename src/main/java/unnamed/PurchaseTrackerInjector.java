/*
 * Assigns the given login store straight into the tracker's field, overwriting any earlier value,
 * with no null check.
 */
package unnamed;

import com.calrator.androidclient.util.VpnPreferences;

/** Writes the login store of the analytics trackers. */
public final class PurchaseTrackerInjector {
  public static void injectLoginStore(PurchaseTracker instance, VpnPreferences.LoginStore loginStore) {
    instance.loginStore = loginStore;
  }
}
