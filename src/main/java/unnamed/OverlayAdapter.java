/*
 * Adapts a view group's platform overlay to ViewOverlayImpl, passing each add and remove of a
 * drawable or view straight to that overlay.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

class OverlayAdapter implements ViewOverlayImpl {
    private final ViewGroupOverlay overlay;

    OverlayAdapter(ViewGroup viewGroup) {
        // Fetched once here; every later call works on this stored overlay.
        this.overlay = viewGroup.getOverlay();
    }

    public void addDrawable(Drawable drawable) {
        this.overlay.add(drawable);
    }

    public void removeDrawable(Drawable drawable) {
        this.overlay.remove(drawable);
    }

    public void addView(View view) {
        this.overlay.add(view);
    }

    public void removeView(View view) {
        this.overlay.remove(view);
    }
}
