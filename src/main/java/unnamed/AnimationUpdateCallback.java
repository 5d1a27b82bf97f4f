/*
 * Single-method callback that receives the animated view on each frame.
 */
package unnamed;

import android.view.View;

/** Called on every frame of a view animation run by ViewAnimatorCompat. */
public interface AnimationUpdateCallback {
    void onUpdate(View view);
}
