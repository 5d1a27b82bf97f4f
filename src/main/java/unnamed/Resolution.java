/*
 * computedValue is package-visible so the solver writes it directly. Restriction and name are
 * fixed for the variable's life.
 */
package unnamed;

/** A solver variable of an anchor: its restriction, name and resolved value. */
public class Resolution {

    public enum Restriction {
        UNRESTRICTED, RESTRICTED
    }

    private final Restriction restriction;
    private final String name;
    float computedValue;

    public Resolution(Restriction restriction, String name) {
        this.restriction = restriction;
        this.name = name;
    }

    /**
     * Only the value is zeroed; the restriction and name stay.
     */
    public void reset() {
        computedValue = 0;
    }

    @Override
    public String toString() {
        // A null name prints as nothing. For example, an unnamed restricted variable at 2.5 prints
        // "(RESTRICTED)=2.5".
        return (name == null ? "" : name) + "(" + restriction + ")=" + computedValue;
    }
}
