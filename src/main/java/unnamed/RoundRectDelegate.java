/*
 * Implements card behaviour by delegating every property to the card's background, which must be a
 * ShapeDrawing. Changes that affect size (radius, maximum elevation, corner padding) are followed
 * by updateBounds, which copies the drawable's padding and minimum size onto the card. initialize
 * installs the routine ShapeDrawing uses to paint a rounded rectangle from four corner wedges and
 * three rectangles.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Card drawing logic backed by a {@link ShapeDrawing} background.
 */
class RoundRectDelegate implements CardViewBehavior {

    /**
     * Scratch oval reused for every corner arc. Inside draw, the parameter of the same name hides
     * it, hence the qualified RoundRectDelegate.this.bounds.
     */
    final RectF bounds = new RectF();

    private ShapeDrawing getDelegate(CardViewHolder card) {
        // Throws ClassCastException if the card's background is not a ShapeDrawing.
        return (ShapeDrawing) card.getCardBackground();
    }

    @Override
    public void initialize() {
        // Assigns a static field, so the drawer is shared by every ShapeDrawing rather than
        // belonging to one card.
        ShapeDrawing.roundRectDrawer = new ShapeDrawing.RoundRectDrawer() {

            @Override
            public void draw(Canvas canvas, RectF bounds, float radius, Paint paint) {
                final float insetShadow = radius * 2.0f;

                // Example: radius 4 and width 100 give rectX 4.5 and shadowWidth 91. Moving right
                // by 91 from left + 4.5 lands on right - 4.5, the next corner's centre.
                final float shadowWidth = bounds.width() - insetShadow - 1;
                final float shadowHeight = bounds.height() - insetShadow - 1;

                // Below a radius of 1 the corners and edge strips are skipped, and only the middle
                // rectangle is drawn.
                if (radius >= 1f) {
                    float rectX = radius + .5f;
                    RoundRectDelegate.this.bounds.set(-rectX, -rectX, rectX, rectX);

                    int saved = canvas.save();
                    canvas.translate(bounds.left + rectX, bounds.top + rectX);

                    // The 180 to 270 degree wedge is the top-left quarter. After each 90-degree
                    // rotation the same wedge faces the next corner clockwise: top-right,
                    // bottom-right, then bottom-left.
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);

                    canvas.translate(shadowWidth, 0);

                    canvas.rotate(90);
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);

                    canvas.translate(shadowHeight, 0);

                    canvas.rotate(90);
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);

                    canvas.translate(shadowWidth, 0);

                    canvas.rotate(90);
                    canvas.drawArc(RoundRectDelegate.this.bounds, 180, 90, true, paint);
                    canvas.restoreToCount(saved);
                    // The top and bottom strips overlap the corner wedges by 1 pixel on each side,
                    // so no gap shows between them.
                    canvas.drawRect(bounds.left + rectX - 1f, bounds.top,
                            bounds.right - rectX + 1f,
                            bounds.top + rectX, paint);

                    canvas.drawRect(bounds.left + rectX - 1f, bounds.bottom - rectX,
                            bounds.right - rectX + 1f,
                            bounds.bottom, paint);
                }
                // Covers the full width between the strips, from top + radius to bottom - radius,
                // and is drawn whatever the radius.
                canvas.drawRect(bounds.left, bounds.top + radius,
                        bounds.right, bounds.bottom - radius, paint);
            }
        };
    }

    @Override
    public void setElevation(CardViewHolder card, float elevation) {
        getDelegate(card).setShadowSize(elevation);
    }

    @Override
    public void setMaxElevation(CardViewHolder card, float maxElevation) {
        getDelegate(card).setMaxShadowSize(maxElevation);
        updateBounds(card);
    }

    @Override
    public void onPaddingModeChanged(CardViewHolder card) {
        // NO OP
    }

    @Override
    public void onDrawOptionChanged(CardViewHolder card) {
        getDelegate(card).setAddPaddingForCorners(card.preventsCornerOverlap());
        updateBounds(card);
    }

    public void updateBounds(CardViewHolder card) {
        Rect boundsRect = new Rect();
        getDelegate(card).getPadding(boundsRect);

        // Fractional minimum sizes are rounded up, so 10.2 becomes 11 and never cuts off the
        // drawable.
        card.setMinimumSize((int) Math.ceil(getMinWidth(card)),
                (int) Math.ceil(getMinHeight(card)));

        card.setShadowPadding(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom);
    }

    @Override
    public void setRadius(CardViewHolder card, float radius) {
        getDelegate(card).setCornerRadius(radius);
        updateBounds(card);
    }

    @Override
    public void setBackgroundColor(CardViewHolder card, ColorStateList color) {
        getDelegate(card).setColor(color);
    }

    @Override
    public float getRadius(CardViewHolder card) {
        return getDelegate(card).getCornerRadius();
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHolder card) {
        return getDelegate(card).getColor();
    }

    @Override
    public float getMaxElevation(CardViewHolder card) {
        return getDelegate(card).getMaxShadowSize();
    }

    @Override
    public float getElevation(CardViewHolder card) {
        return getDelegate(card).getShadowSize();
    }

    @Override
    public float getMinHeight(CardViewHolder card) {
        return getDelegate(card).getMinHeight();
    }

    @Override
    public float getMinWidth(CardViewHolder card) {
        return getDelegate(card).getMinWidth();
    }

}
