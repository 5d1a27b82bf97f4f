/*
 * The solver in this package writes resolved and resolvedOffset directly. reset clears both so the
 * node can be resolved again, while the anchor stays fixed.
 */
package unnamed;

/** The resolution state of one ConstraintAnchor. */
public class ResolutionNode {
    final ConstraintAnchor anchor;
    float resolvedOffset;
    boolean resolved;

    public ResolutionNode(ConstraintAnchor anchor) {
        this.anchor = anchor;
    }

    public void reset() {
        resolved = false;
        resolvedOffset = 0;
    }
}
