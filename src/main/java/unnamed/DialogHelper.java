/*
 * attach hides the keyboard through the focused view, and does nothing when no view has focus.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** Prepares the activity under a dialog: its keyboard is hidden so the dialog is not covered. */
class DialogHelper {
    void attach(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            KeyboardHelper.hideKeyboard(activity, focus);
        }
    }
}
