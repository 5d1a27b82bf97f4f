/*
 * A dialog fragment whose title travels in its arguments bundle and whose OK listener is a plain
 * field, set by chaining after newInstance.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/** A dialog with a title whose OK button runs the given listener. */
public class AlertDialogFragment extends BaseDialogFragment {
    private static final String ARG_TITLE = "title";
    /**
     * Not saved in the arguments, so a fragment recreated by the system comes back without a
     * listener, and OK then only closes the dialog.
     */
    private DialogInterface.OnClickListener clickListener;

    public static AlertDialogFragment newInstance(String title) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    public AlertDialogFragment setClickListener(DialogInterface.OnClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
        // The listener is read here when the builder is made, so setClickListener must be called
        // before the dialog is created.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(requireArguments().getString(ARG_TITLE))
                .setPositiveButton(android.R.string.ok, clickListener);
    }
}
