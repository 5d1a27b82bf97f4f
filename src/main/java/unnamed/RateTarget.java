package unnamed;

/** Graph target that takes the connectivity intent and the update checker; no screen uses it yet. */
public class RateTarget {
    com.core.androidclient.util.IntentFactory util;
    Controller updateChecker;
}
