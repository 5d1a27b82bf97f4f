/*
 * Both methods take the view and a duration. Only the hide animator also takes a listener adapter,
 * which carries the caller's callbacks for that animation.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/** Builds the show and hide animators of a tooltip view. */
interface ViewAnimationFactory {
    ObjectAnimator createShowAnimator(View view, long animDuration);

    ObjectAnimator createHideAnimator(View view, long animDuration, AnimatorListenerAdapter listener);
}
