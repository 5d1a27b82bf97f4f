/*
 * Assigns the notifier straight into ServiceTarget's field, overwriting any earlier value.
 */
package unnamed;

public final class ServiceTargetInjector {
  public static void injectNotifier(ServiceTarget instance, ServiceNotifier notifier) {
    instance.notifier = notifier;
  }
}
