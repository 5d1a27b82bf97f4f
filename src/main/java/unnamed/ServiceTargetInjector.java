package unnamed;

public final class ServiceTargetInjector {
  public static void injectRateState(ServiceTarget instance, ServiceNotifier rateState) {
    instance.rateState = rateState;
  }
}
