package unnamed;

public final class RateTargetInjector {
  public static void injectUtil(RateTarget instance, com.core.androidclient.util.IntentFactory util) {
    instance.util = util;
  }

  public static void injectUpdateChecker(RateTarget instance, Controller updateChecker) {
    instance.updateChecker = updateChecker;
  }
}
