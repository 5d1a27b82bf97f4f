/*
 * Plain holder of a widget's visibility, debug name and baseline flag. Only visibility can be set,
 * so the debug name stays null and the baseline flag stays false, since nothing here assigns them.
 */
package unnamed;

/** A laid-out element that ConstraintAnchors belong to. */
public class ConstraintWidget {
    private int visibility;
    private String debugName;
    private boolean baseline;

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public boolean hasBaseline() {
        return baseline;
    }

    public String getDebugName() {
        return debugName;
    }
}
