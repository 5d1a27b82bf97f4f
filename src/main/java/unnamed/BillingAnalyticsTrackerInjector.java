/*
 * Sets BillingAnalyticsTracker's deviceInfo field directly, for member injection by the dependency
 * graph.
 */
package unnamed;

public final class BillingAnalyticsTrackerInjector {
  public static void injectDeviceInfo(BillingAnalyticsTracker instance, DeviceInfoSource deviceInfo) {
    instance.deviceInfo = deviceInfo;
  }
}
