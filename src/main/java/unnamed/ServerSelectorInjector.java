package unnamed;

public final class ServerSelectorInjector {
  public static void injectServerSelector(BillingAnalyticsTracker instance, DeviceInfoSource serverSelector) {
    instance.deviceInfo = serverSelector;
  }
}
