package unnamed;

import android.view.View;

/**
 * All callbacks are empty; a subclass can override just the one it needs.
 */
public class NoOpViewListener implements AnimatorListener {
    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
