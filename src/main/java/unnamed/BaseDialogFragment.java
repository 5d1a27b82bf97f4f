/*
 * Builder-style setters store the title, message and dismiss listener before the dialog is shown.
 * onCreateDialog then asks createDialogBuilder for an AlertDialog.Builder, which subclasses
 * override to add content on top of the base title, message and OK button. An empty title or
 * message is left out of the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.calrator.androidclient.BaseVpnApplication;

import moxy.MvpAppCompatDialogFragment;

/**
 * A dialog with a title, a message and an OK button; subclasses change its content through
 * createDialogBuilder. The dismiss listener is told when it goes away.
 */
public class BaseDialogFragment extends MvpAppCompatDialogFragment {
    /**
     * The simple class name, usable as the tag when the dialog is shown.
     */
    public static final String TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * Each fragment has its own helper, which notifyActivity gives the current activity.
     */
    private final DialogHelper dialogHelper = new DialogHelper();

    private String title;
    private String message;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * Each setter returns this, so calls can be chained before show().
     */
    public BaseDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public BaseDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public BaseDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    protected final void notifyActivity() {
        // Does nothing while the fragment has no activity.
        if (getActivity() != null) {
            dialogHelper.attach(getActivity());
        }
    }

    /**
     * getContext() is null when the fragment is detached, so call this only while attached.
     */
    protected BaseVpnApplication getApp(){
        return (BaseVpnApplication) getContext().getApplicationContext();
    }

    public BaseVpnApplication getVpnApplication() {
        // Public alias of getApp, with the same precondition.
        return getApp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so the title, message and listener stay set.
        setRetainInstance(true);
    }

    public AlertDialog.Builder createDialogBuilder(Bundle savedInstanceState) {
        // requireActivity() throws IllegalStateException when the fragment has no activity;
        // onCreateDialog runs while the fragment is attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // A null click listener means OK just dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is where a subclass's override of createDialogBuilder takes effect.
        return createDialogBuilder(savedInstanceState).create();
    }

    /** Runs before the dialog is dismissed by its own content. */
    protected void onBeforeDismiss() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called on every dismissal, whether by OK, cancel or code; the framework's handling runs
        // before the external listener.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
