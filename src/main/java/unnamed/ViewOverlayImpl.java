/*
 * Separate add and remove calls for drawables and for child views, so each kind is handled on its
 * own.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

/** An overlay that drawables and views are added to; OverlayAdapter implements it. */
interface ViewOverlayImpl {
    void addDrawable(Drawable drawable);

    void removeDrawable(Drawable drawable);

    void addView(View view);

    void removeView(View view);
}
