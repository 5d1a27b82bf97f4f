/*
 * Drives a card view on platforms with native elevation: elevation is read from and written to the
 * card view itself, while color, radius and maximum elevation live in the RoundRectBackground
 * drawable held by the card. Each change to maximum elevation, padding mode or draw options pushes
 * the value back into the background and then recomputes the shadow padding.
 */
package unnamed;

import android.content.res.ColorStateList;

class CardViewElevationImpl implements CardViewBehavior {

    @Override
    public void initialize() {
    }

    @Override
    public void onPaddingModeChanged(CardViewHolder cardView) {
        this.setMaxElevation(cardView, this.getMaxElevation(cardView));
    }

    @Override
    public void setBackgroundColor(CardViewHolder cardView, ColorStateList color) {
        this.getDelegateState(cardView).setColor(color);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewHolder cardView) {
        return this.getDelegateState(cardView).getColor();
    }

    @Override
    public void onDrawOptionChanged(CardViewHolder cardView) {
        this.setMaxElevation(cardView, this.getMaxElevation(cardView));
    }

    @Override
    public void setRadius(CardViewHolder cardView, float radius) {
        this.getDelegateState(cardView).setRadius(radius);
    }

    @Override
    public float getRadius(CardViewHolder cardView) {
        return this.getDelegateState(cardView).getRadius();
    }

    @Override
    public void setElevation(CardViewHolder cardView, float elevation) {
        cardView.getCardView().setElevation(elevation);
    }

    @Override
    public float getElevation(CardViewHolder cardView) {
        return cardView.getCardView().getElevation();
    }

    @Override
    public float getMaxElevation(CardViewHolder cardView) {
        return this.getDelegateState(cardView).getMaxElevation();
    }

    /**
     * Without compat padding the padding is zero; otherwise each inset is rounded up. For example,
     * a horizontal inset of 3.2 becomes 4 pixels, applied on the left and the right.
     */
    public void updatePadding(CardViewHolder cardView) {
        if(!cardView.usesCompatPadding()) {
            cardView.setShadowPadding(0, 0, 0, 0);
        } else {
            float elevation = this.getMaxElevation(cardView);
            float radius = this.getRadius(cardView);
            int hPadding = (int)Math.ceil(ShapeDrawing.computeHorizontalInset(elevation, radius, cardView.preventsCornerOverlap()));
            int vPadding = (int)Math.ceil(ShapeDrawing.computeVerticalInset(elevation, radius, cardView.preventsCornerOverlap()));
            cardView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
        }

    }

    @Override
    public void setMaxElevation(CardViewHolder cardView, float maxElevation) {
        // The background is updated first because updatePadding reads the maximum elevation back
        // from it.
        this.getDelegateState(cardView).setMaxElevation(maxElevation, cardView.usesCompatPadding(), cardView.preventsCornerOverlap());
        this.updatePadding(cardView);
    }

    @Override
    public float getMinWidth(CardViewHolder cardView) {
        // The minimum size is the corner diameter; for example, a radius of 8 gives a minimum
        // width of 16.
        return this.getRadius(cardView) * 2.0F;
    }

    @Override
    public float getMinHeight(CardViewHolder cardView) {
        return this.getRadius(cardView) * 2.0F;
    }

    /**
     * The holder's background must be a RoundRectBackground; any other drawable fails the cast.
     */
    private RoundRectBackground getDelegateState(CardViewHolder holder) {
        return (RoundRectBackground)holder.getCardBackground();
    }
}
