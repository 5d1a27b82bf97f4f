/*
 * Fills RateTarget's two fields one at a time. Each call overwrites its field directly, with no
 * null check.
 */
package unnamed;

public final class RateTargetInjector {
  public static void injectHomeIntentFactory(RateTarget instance, com.core.androidclient.util.IntentFactory homeIntentFactory) {
    instance.homeIntentFactory = homeIntentFactory;
  }

  public static void injectUpdateChecker(RateTarget instance, Controller updateChecker) {
    instance.updateChecker = updateChecker;
  }
}
