/*
 * Builds show and hide animators for a view that animate alpha, scaleX and scaleY together between
 * 0 and 1, with the hide animator also removing the view from layout when it ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;

class ScaleFadeAnimations implements ViewAnimationFactory {

    @Override
    public ObjectAnimator createShowAnimator(View view, long animDuration) {
        // Alpha is zeroed before the view becomes visible so it does not flash at full opacity and
        // size before the animator's first frame.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
        PropertyValuesHolder alphaValuesHolder =
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 1);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0, 1);
        ObjectAnimator showAnimator =
                ObjectAnimator.ofPropertyValuesHolder(view, alphaValuesHolder, scaleXHolder, scaleYHolder);
        showAnimator.setDuration(animDuration);
        // OvershootInterpolator lets the scale run past 1 and settle back, giving a pop-in effect.
        showAnimator.setInterpolator(new OvershootInterpolator());
        return showAnimator;
    }

    @Override
    public ObjectAnimator createHideAnimator(final View view, long animDuration,
                                             final AnimatorListenerAdapter listener) {
        PropertyValuesHolder alphaValuesHolder =
                PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        ObjectAnimator hideAnimator =
                ObjectAnimator.ofPropertyValuesHolder(view, alphaValuesHolder, scaleXHolder, scaleYHolder);
        hideAnimator.setDuration(animDuration);
        // Runs on normal end and on cancel, so the view ends GONE either way; the caller's
        // listener is optional and is notified only after the visibility change.
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        // AnticipateOvershootInterpolator makes the view swell slightly past full size before it
        // shrinks away.
        hideAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        return hideAnimator;
    }
}
