/*
 * Holds at most one tooltip TextView at a time. attachView first releases any earlier tooltip,
 * then creates a new label and places it at the anchor's x, just below the anchor's bottom edge,
 * in the group. isReady stays true until release drops the label.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socialnetworkvpn.R;

/**
 * The home screen's connecting tooltip: a "please wait" label shown beside the anchor view inside
 * the given group until it is released.
 */
public class ViewHookImpl implements ViewHook {
    private final Context context;
    private TextView tooltip;

    public ViewHookImpl(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(View view, ViewGroup attachTo) {
        release();
        tooltip = new TextView(context);
        tooltip.setText(R.string.please_wait);
        tooltip.setX(view.getX());
        // An anchor at y 200 with height 48 puts the label at y 248.
        tooltip.setY(view.getY() + view.getHeight());
        attachTo.addView(tooltip);
    }

    @Override
    public boolean isReady() {
        return tooltip != null;
    }

    @Override
    public void release() {
        // Only a label that still has a ViewGroup parent is detached; the reference is dropped
        // either way.
        if (tooltip != null && tooltip.getParent() instanceof ViewGroup) {
            ((ViewGroup) tooltip.getParent()).removeView(tooltip);
        }
        tooltip = null;
    }
}
