/*
 * The field is package-private so that UiTargetInjector can assign it directly.
 */
package unnamed;

/** Graph target that takes the analytics fan-out; no screen uses it yet. */
public class UiTarget {
    CompositeListener analytics;
}
