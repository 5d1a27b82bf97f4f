/*
 * Takes the base class's builder and adds only a title and a message, so anything else the base
 * builder sets is kept.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.socialnetworkvpn.R;

/** Tells the user that no email app can send the support message. */
public class FeedbackUnavailableDialog extends BaseDialogFragment {
    @Override
    public AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
        return super.createDialogBuilder(savedInstanceState)
                .setTitle(R.string.error)
                .setMessage(R.string.error_send_email_feedback);
    }
}
