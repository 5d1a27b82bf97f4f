/*
 * Holds two package-visible fields that RateTargetInjector fills. It has no behaviour of its own.
 */
package unnamed;

/** Graph target of the home screen's intent factory and the update checker; no screen uses it yet. */
public class RateTarget {
    com.core.androidclient.util.IntentFactory homeIntentFactory;
    Controller updateChecker;
}
