/*
 * Three callbacks for the start, end and cancellation of an animation, each given the animated
 * view.
 */
package unnamed;

import android.view.View;

/** Listener of a view animation run by ViewAnimatorCompat. */
public interface AnimatorListener {
    void onAnimationStart(View view);

    void onAnimationEnd(View view);

    void onAnimationCancel(View view);
}
