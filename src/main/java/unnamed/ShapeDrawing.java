/*
 * Draws a shadow rect and then the card rect inside the bounds. The card is inset by maxShadowSize
 * at the sides and by 1.5 times that at top and bottom. The shadow is the same rect pushed down by
 * half of shadowSize. getPadding reports those insets, plus a corner term when
 * addPaddingForCorners is set. getMinWidth and getMinHeight give the smallest bounds that fit both
 * the corners and the shadow. The static roundRectDrawer is shared by all instances and can take
 * over painting the card.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background that draws its own shadow below a round rect, for platforms without
 * elevation. The shadow takes room around the card, given back as padding.
 */
class ShapeDrawing extends Drawable {
    private static final double COS_45 = Math.cos(Math.toRadians(45));
    private static final float SHADOW_MULTIPLIER = 1.5f;

    /** Draws a round rect; RoundRectDelegate and RoundRectInstaller set it. */
    static RoundRectDrawer roundRectDrawer;

    interface RoundRectDrawer {
        void draw(Canvas canvas, RectF bounds, float cornerRadius, Paint paint);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF cardBounds = new RectF();
    private ColorStateList color;
    private float cornerRadius;
    private float shadowSize;
    private float maxShadowSize;
    /**
     * Starts true, so the padding includes the corner term until it is turned off.
     */
    private boolean addPaddingForCorners = true;

    /**
     * The radius is set first. The setters then pick the paint colour and clamp both shadow sizes.
     */
    ShapeDrawing(ColorStateList color, float radius, float shadowSize, float maxShadowSize) {
        this.cornerRadius = radius;
        shadowPaint.setColor(0x37000000);
        setColor(color);
        setShadowSize(shadowSize);
        setMaxShadowSize(maxShadowSize);
    }

    /**
     * Vertical room is 1.5 times the max shadow, plus (1 − cos 45°) of the radius when corners get
     * padding. For example, with max shadow 4 and radius 8: 6 + 0.293 × 8 ≈ 8.34, or just 6
     * without the corner term.
     */
    static float computeVerticalInset(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners
                ? (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius)
                : maxShadowSize * SHADOW_MULTIPLIER;
    }

    /**
     * Same as the vertical case without the 1.5 factor. With max shadow 4 and radius 8 this gives
     * 4 + 2.34 ≈ 6.34 with corners, or 4 without.
     */
    static float computeHorizontalInset(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius) : maxShadowSize;
    }

    void setAddPaddingForCorners(boolean addPaddingForCorners) {
        this.addPaddingForCorners = addPaddingForCorners;
        invalidateSelf();
    }

    void setShadowSize(float size) {
        // Negative sizes are clamped to 0. shadowSize only sets how far down the shadow is shifted
        // in draw.
        shadowSize = Math.max(0, size);
        invalidateSelf();
    }

    float getShadowSize() {
        return shadowSize;
    }

    void setMaxShadowSize(float size) {
        // Also clamped to 0. This value, not shadowSize, sets the insets, padding and minimum
        // size.
        maxShadowSize = Math.max(0, size);
        invalidateSelf();
    }

    float getMaxShadowSize() {
        return maxShadowSize;
    }

    void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    float getCornerRadius() {
        return cornerRadius;
    }

    void setColor(ColorStateList color) {
        this.color = color == null ? ColorStateList.valueOf(0) : color;
        // Null becomes a one-colour list, so getColor never returns null. The paint colour is
        // chosen once here, for the current state.
        paint.setColor(this.color.getColorForState(getState(), this.color.getDefaultColor()));
        invalidateSelf();
    }

    ColorStateList getColor() {
        return color;
    }

    @Override
    public boolean getPadding(Rect padding) {
        // Insets are rounded up to whole pixels, for example 8.34 to 9 and 6.34 to 7. That gives 7
        // left and right and 9 top and bottom. Returning true tells the caller that padding was
        // set.
        int vertical = (int) Math.ceil(computeVerticalInset(maxShadowSize, cornerRadius, addPaddingForCorners));
        int horizontal = (int) Math.ceil(computeHorizontalInset(maxShadowSize, cornerRadius, addPaddingForCorners));
        padding.set(horizontal, vertical, horizontal, vertical);
        return true;
    }

    float getMinWidth() {
        // Each side needs the larger of the shadow and the radius plus half the shadow, plus the
        // shadow again. For example, with max shadow 4 and radius 8: 2 × (max(4, 10) + 4) = 28.
        return 2 * (Math.max(maxShadowSize, cornerRadius + maxShadowSize / 2) + maxShadowSize);
    }

    float getMinHeight() {
        // Same as the width, using the vertical shadow of 1.5 times the max. For example: 2 ×
        // (max(4, 8 + 3) + 6) = 34.
        return 2 * (Math.max(maxShadowSize, cornerRadius + maxShadowSize * SHADOW_MULTIPLIER / 2)
                + maxShadowSize * SHADOW_MULTIPLIER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // For example, bounds 0..100 by 0..60 with max shadow 4 give a card rect of 4..96 by
        // 6..54. This inset leaves out the corner term that getPadding may add.
        cardBounds.set(bounds.left + maxShadowSize, bounds.top + maxShadowSize * SHADOW_MULTIPLIER,
                bounds.right - maxShadowSize, bounds.bottom - maxShadowSize * SHADOW_MULTIPLIER);
        RectF shadow = new RectF(cardBounds);
        // With shadowSize 2 the shadow sits 1 px lower. Drawn first, it is covered by the card
        // everywhere except a strip along the bottom.
        shadow.offset(0, shadowSize / 2);
        canvas.drawRoundRect(shadow, cornerRadius, cornerRadius, shadowPaint);
        // When the static drawer is set, it paints the card of every instance. Otherwise the card
        // is a plain round rect.
        if (roundRectDrawer != null) {
            roundRectDrawer.draw(canvas, cardBounds, cornerRadius, paint);
        } else {
            canvas.drawRoundRect(cardBounds, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Alpha reaches both paints, so the shadow fades together with the card.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent, because the areas outside the rounded card and beside its corners are left
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
