/*
 * Fills its whole bounds with a round rect in the current state's colour. It reports the same
 * round rect as its Outline, which the platform uses to cast the elevation shadow. Colour, radius
 * and padding live in fields, and each setter invalidates so the next draw uses them.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A round-rect card background in one colour; the platform draws the shadow. Its padding
 * (max elevation) is kept for the card's padding.
 */
class RoundRectBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF bounds = new RectF();
    private float radius;
    /**
     * This value is only stored and returned by getMaxElevation. draw and getOutline ignore it, so
     * it never insets the painted rect.
     */
    private float padding;
    private ColorStateList color;

    RoundRectBackground(ColorStateList color, float radius) {
        this.radius = radius;
        setColor(color);
    }

    void setColor(ColorStateList color) {
        // Null becomes a one-colour list, so getColor never returns null. The paint takes the
        // colour for the drawable's state at this moment, falling back to the list's default.
        this.color = color == null ? ColorStateList.valueOf(0) : color;
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
        invalidateSelf();
    }

    ColorStateList getColor() {
        return color;
    }

    void setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    float getRadius() {
        return radius;
    }

    float getMaxElevation() {
        return padding;
    }

    void setMaxElevation(float padding, boolean useCompatPadding, boolean preventCornerOverlap) {
        this.padding = padding;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The bounds are copied into the reused RectF because drawRoundRect takes a float rect.
        // The card fills the bounds with no inset.
        bounds.set(getBounds());
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    @Override
    public void getOutline(Outline outline) {
        // Uses the same bounds and radius as draw, so the shadow matches the painted shape.
        outline.setRoundRect(getBounds(), radius);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
