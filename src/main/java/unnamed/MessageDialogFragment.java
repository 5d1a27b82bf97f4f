/*
 * Dialog fragment whose text is a string resource id passed in through its arguments bundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/** A dialog that shows one message from the app's strings. */
public class MessageDialogFragment extends BaseDialogFragment {
    private static final String ARG_MESSAGE = "message";

    /**
     * Arguments, unlike constructor fields, survive the fragment being recreated, so the id is
     * stored there.
     */
    public static MessageDialogFragment newInstance(int messageRes) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
        return super.createDialogBuilder(savedInstanceState).setMessage(requireArguments().getInt(ARG_MESSAGE));
    }
}
