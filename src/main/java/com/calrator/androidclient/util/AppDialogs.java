/*
 * Public dialog helpers for the app. Two methods show fixed-message dialogs guarded by a fragment
 * tag, and the rest forward unchanged to DialogUtils, which this class extends and which is
 * package-private. Before each tag check, pending transactions are executed, so a dialog added
 * moments earlier is found and not shown a second time.
 */
package com.calrator.androidclient.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.socialnetworkvpn.R;

import unnamed.BaseDialogFragment;
import unnamed.MessageDialogFragment;
import unnamed.ProgressDialogFragment;

public class AppDialogs extends DialogUtils {

    public static void showBlackberryError(FragmentManager fragmentManager) {
        // Without this, a dialog that was committed but not yet added would not be found by its
        // tag, and a second copy would appear.
        fragmentManager.executePendingTransactions();
        if (fragmentManager.findFragmentByTag("DIALOG_BLACKBERRY_ERROR") == null) {
            MessageDialogFragment.newInstance(R.string.dialog_message_blackberry_vpn_error).show(fragmentManager,
                    "DIALOG_BLACKBERRY_ERROR");
        }
    }

    public static void showErrorDialog(FragmentManager fragmentManager, String title, String message) {
        // Delegates to the title and message overload of showDialog and discards the returned
        // fragment.
        showDialog(fragmentManager, title, message);
    }

    /**
     * Follows the same tag-guarded pattern as the error dialog above, with its own tag, so the two
     * dialogs never block each other.
     */
    public static void showRestorePurchaseSent(FragmentManager fragmentManager) {
        fragmentManager.executePendingTransactions();
        if (fragmentManager.findFragmentByTag("RESTORE_PURCHASE_ERROR") == null) {
            MessageDialogFragment.newInstance(R.string.restore_purchases_request_sent).show(fragmentManager,
                    "RESTORE_PURCHASE_ERROR");
        }
    }

    /**
     * From here on, every method passes its arguments straight to the DialogUtils method of the
     * same name.
     */
    public static BaseDialogFragment showDialog(FragmentManager fragmentManager, String title, String message) {
        return DialogUtils.showDialog(fragmentManager, title, message);
    }

    public static BaseDialogFragment showDialog(FragmentManager fragmentManager, String title, String message,
                                                DialogInterface.OnDismissListener listener) {
        return DialogUtils.showDialog(fragmentManager, title, message, listener);
    }

    public static ProgressDialogFragment showProgressDialog(Context context, FragmentManager fragmentManager,
                                                            String title, String message) {
        return DialogUtils.showProgressDialog(context, fragmentManager, title, message);
    }

    public static void showNetworkError(Context context, FragmentManager fragmentManager) {
        DialogUtils.showNetworkError(context, fragmentManager);
    }

    public static void showAlert(FragmentManager fragmentManager, String title,
                                 DialogInterface.OnClickListener onPositiveClickListener) {
        DialogUtils.showAlert(fragmentManager, title, onPositiveClickListener);
    }

    public static void attachDialog(FragmentManager fragmentManager, BaseDialogFragment dialog) {
        DialogUtils.attachDialog(fragmentManager, dialog);
    }

    public static void dismissAllDialogs(FragmentManager fragmentManager) {
        DialogUtils.dismissAllDialogs(fragmentManager);
    }

    public static void removeProgressDialog(FragmentManager fragmentManager) {
        DialogUtils.removeProgressDialog(fragmentManager);
    }
}
