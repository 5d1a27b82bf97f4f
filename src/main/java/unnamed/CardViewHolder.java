/*
 * The card's side of the behaviour contract: the behaviour reads the card's view, background and
 * two option flags, and writes shadow padding and minimum size back.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The card view as its CardViewBehavior sees it. */
interface CardViewHolder {
    View getCardView();

    Drawable getCardBackground();

    boolean usesCompatPadding();

    boolean preventsCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setMinimumSize(int width, int height);
}
