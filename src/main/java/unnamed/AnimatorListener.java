package unnamed;

import android.view.View;

/** Listener of a view animation run by ViewAnimatorCompat. */
public interface AnimatorListener {
    void onAnimationStart2(View view);

    void onAnimationEnd2(View view);

    void onAnimationCancel2(View view);
}
