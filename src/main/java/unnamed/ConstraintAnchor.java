/*
 * Models one side of a layout constraint: an anchor of a given type on its owner widget,
 * optionally linked to a target anchor with a margin, a gone margin, a strength and a priority.
 * connectWithMargin sets or clears the link after isValidConnection checks the pairing of anchor
 * types. getMargin chooses the effective margin from the visibility of both widgets. reset()
 * returns the link fields to their starting values, while reset(Cache) prepares the Resolution
 * object.
 */
package unnamed;

import android.view.View;

/**
 * Defines a connection between an anchor point and another anchor point
 */
public class ConstraintAnchor {

    /**
     * Created with the anchor and reset by reset(), but never replaced.
     */
    private ResolutionNode resolutionNode = new ResolutionNode(this);

    ConstraintAnchor target;
    //Resolution nodes
    Resolution resolution;

    public int margin = 0;
    /**
     * UNSET_GONE_MARGIN (-1) means no separate margin applies when the target is gone.
     */
    int goneMargin = UNSET_GONE_MARGIN;
    /**
     * Starts as NONE, while reset() and a null connection set STRONG and NONE respectively.
     */
    private Strength strength = Strength.NONE;
    private Strictness strictness = Strictness.RELAXED;

    // Used to keep track of the connection priority
    private int priority = 0;

    public enum Strength {
        NONE, STRONG, WEAK
    }

    public enum ConnectionType {
        NONE, LEFT, TOP, RIGHT, BOTTOM, BASELINE, CENTER, CENTER_X, CENTER_Y
    }

    public enum Strictness {
        RELAXED, STRICT;
    }

    final ConstraintWidget owner;
    final ConnectionType type;

    public ConstraintAnchor(ConstraintWidget owner, ConnectionType type) {
        this.owner = owner;
        this.type = type;
    }

    public void reset(Cache cache) {
        // The Resolution is created lazily as UNRESTRICTED on first call, and later calls reset it
        // in place.
        if (resolution == null) {
            resolution = new Resolution(Resolution.Restriction.UNRESTRICTED, null);
        }
        else {
            resolution.reset();
        }
    }

    public int getMargin() {
        // 8 is the gone visibility
        if (owner.getVisibility() == View.GONE) {
            return 0;
        }
        // Example: with margin 16 and goneMargin 4, a GONE target gives 4, a visible target gives
        // 16, and a goneMargin of -1 gives 16 either way. An owner that is itself GONE gives 0
        // before any of this.
        if (goneMargin > UNSET_GONE_MARGIN && target != null && target.owner.getVisibility() == View.GONE) {
            return goneMargin;
        }
        return margin;
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    public ResolutionNode getResolutionNode() { return resolutionNode; }

    public Resolution getResolution() { return resolution; }

    public Strength getStrength() { return strength; }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public ConnectionType getType() {
        return type;
    }

    public boolean hasTarget() {
        return target != null;
    }

    public void reset() {
        target = null;
        margin = 0;
        goneMargin = UNSET_GONE_MARGIN;
        strength = Strength.STRONG;
        strictness = Strictness.RELAXED;
        priority = 0;
        resolutionNode.reset();
    }

    @Override
    public String toString() {
        return owner.getDebugName() + ":" + type.toString();
    }

    public int getPriority() { return this.priority; }

    public boolean connect(ConstraintAnchor toAnchor, int margin,
                           Strength strength, int priority) {
        // A plain connect sets no gone margin and is never forced, so it fails for pairs that
        // isValidConnection rejects.
        return connectWithMargin(toAnchor, margin, UNSET_GONE_MARGIN, strength, priority, false);
    }

    public static final int UNSET_GONE_MARGIN = -1;

    public boolean connectWithMargin(ConstraintAnchor toAnchor, int margin,
                           int goneMargin, Strength strength, int priority, boolean forceConnect) {
        // A null target disconnects: the margins are cleared, the strength becomes NONE and the
        // priority is set to 2. This always succeeds.
        if (toAnchor == null) {
            target = null;
            this.margin = 0;
            this.goneMargin = UNSET_GONE_MARGIN;
            this.strength = Strength.NONE;
            this.priority = 2;
            return true;
        }
        // forceConnect skips the type check entirely, so any pair of anchors can be linked.
        if (!forceConnect && !isValidConnection(toAnchor)) {
            return false;
        }
        target = toAnchor;
        // Negative margins are clamped, so -8 is stored as 0, but goneMargin is stored exactly as
        // passed.
        if (margin > 0) {
            this.margin = margin;
        } else {
            this.margin = 0;
        }
        this.goneMargin = goneMargin;
        this.strength = strength;
        this.priority = priority;
        return true;
    }

    public boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }

        ConnectionType targetConnection = anchor.getType();

        // Matching types link, except that BASELINE needs both owners to report a baseline.
        if (targetConnection == type) {
            // same connections are valid, except for baseline (see below)
            if (type == ConnectionType.BASELINE) {
                // baseline connections need a baseline on both widgets
                return anchor.getOwner().hasBaseline() && getOwner().hasBaseline();
            }
            return true;
        }

        switch (type) {
            case CENTER: {
                // allow any connection other than baseline and any center
                return targetConnection != ConnectionType.BASELINE
                        && targetConnection != ConnectionType.CENTER_X
                        && targetConnection != ConnectionType.CENTER_Y;
            }
            case LEFT:
            case RIGHT: {
                boolean allowed = targetConnection == ConnectionType.LEFT
                        || targetConnection == ConnectionType.RIGHT;
                // A guideline additionally accepts a horizontal anchor linking to its CENTER_X
                // (and, below, a vertical anchor linking to its CENTER_Y).
                if (anchor.getOwner() instanceof GuidelineWidget) {
                    return allowed || targetConnection == ConnectionType.CENTER_X;
                }
                return allowed;
            }
            case TOP:
            case BOTTOM: {
                boolean allowed = targetConnection == ConnectionType.TOP
                        || targetConnection == ConnectionType.BOTTOM;
                if (anchor.getOwner() instanceof GuidelineWidget) {
                    return allowed || targetConnection == ConnectionType.CENTER_Y;
                }
                return allowed;
            }
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
        }
        // Every ConnectionType constant has a case above, so only a value outside them reaches
        // here.
        throw new AssertionError(type.name());
    }
}
