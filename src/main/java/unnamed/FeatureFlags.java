/*
 * Immutable holder of three boolean feature switches, each set once by the constructor and never
 * changed.
 */
package unnamed;

public class FeatureFlags {

    public final boolean flagOne;
    public final boolean flagTwo;
    public final boolean flagThree;

    public FeatureFlags(boolean flagOne, boolean flagDiscount, boolean flagTwo, boolean flagThree) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
    }
}
