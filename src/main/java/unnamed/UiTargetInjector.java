/*
 * Writes the analytics fan-out straight into a UiTarget's field; a later call overwrites an
 * earlier value.
 */
package unnamed;

public final class UiTargetInjector {
  public static void injectAnalytics(UiTarget instance, CompositeListener analytics) {
    instance.analytics = analytics;
  }
}
