/*
 * Holds either a fixed colour or a ColorStateList together with the colour last picked from it,
 * which getColor returns.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.res.ColorStateListInflaterCompat;

/** A colour read from an attribute: one colour, or a state list inflated from a resource. */
public final class ComplexColor {
    private final ColorStateList colorStateList;
    /**
     * Not final because onStateChanged replaces it with the colour for the latest state set.
     */
    private int color;

    private ComplexColor(ColorStateList colorStateList, int color) {
        this.colorStateList = colorStateList;
        this.color = color;
    }

    /**
     * No state list, so isStateful is false and onStateChanged never changes the colour.
     */
    static ComplexColor fromColor(int color) {
        return new ComplexColor(null, color);
    }

    static ComplexColor inflate(Resources resources, int resId, Resources.Theme theme) {
        // Id 0 means no resource and yields null without inflating, and a null inflation result
        // also yields null, so callers get null rather than a colour.
        ColorStateList colors = resId == 0 ? null : ColorStateListInflaterCompat.inflate(resources, resId, theme);
        return colors == null ? null : new ComplexColor(colors, colors.getDefaultColor());
    }

    public boolean isStateful() {
        return colorStateList != null && colorStateList.isStateful();
    }

    /** Picks the colour for the given state; true when it changed. */
    public boolean onStateChanged(int[] stateSet) {
        if (!isStateful()) return false;
        // Falls back to the default colour when no entry matches. With pressed mapped to red and a
        // grey default, a pressed state set returns true the first time and false on a repeat.
        int newColor = colorStateList.getColorForState(stateSet, colorStateList.getDefaultColor());
        boolean changed = newColor != color;
        color = newColor;
        return changed;
    }

    public int getColor() {
        return color;
    }
}
