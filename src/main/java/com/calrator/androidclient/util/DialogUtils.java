/*
 * Package-private helpers that add, replace and remove dialog fragments through a FragmentManager.
 * Dialogs are tracked by fixed tags. Showing a progress dialog first removes the fragment under
 * ProgressDialogFragment.TAG, and attaching a message dialog first removes the fragment under
 * BaseDialogFragment.TAG. Every change is committed rather than executed at once, so only the
 * progress-dialog removal runs pending transactions before it looks up its tag.
 */
package com.calrator.androidclient.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.socialnetworkvpn.R;

import java.util.List;

import unnamed.AlertDialogFragment;
import unnamed.BaseDialogFragment;
import unnamed.ProgressDialogFragment;

class DialogUtils {

    public static ProgressDialogFragment showProgressDialog(Context context, FragmentManager fragmentManager,
                                                            String title, String message) {
        // Replaces any progress dialog already present, including one whose add is still pending.
        removeProgressDialog(fragmentManager);

        ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
        dialogFragment.setTitle(title);
        dialogFragment.setMessage(message);
        dialogFragment.setContext(context);

        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(dialogFragment, ProgressDialogFragment.TAG);
        // commit() is asynchronous, so the fragment is added later on the main thread. Committing
        // after the host has saved its state throws.
        trans.commit();

        // The user cannot cancel the dialog by back press or by touching outside it. It goes away
        // through removeProgressDialog or dismissAllDialogs.
        dialogFragment.setCancelable(false);
        return dialogFragment;
    }

    /**
     * Walks the fragment tree depth-first, dismissing each DialogFragment and recursing into every
     * child manager, so dialogs nested inside fragments are closed too. State-loss dismissal lets
     * this run even after the host saved its state.
     */
    public static void dismissAllDialogs(FragmentManager fm) {
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
            FragmentManager childFm = fragment.getChildFragmentManager();
            if (childFm != null) {
                dismissAllDialogs(childFm);
            }
        }
    }

    public static void removeProgressDialog(FragmentManager fragmentManager) {
        // Runs a pending add first, so a dialog shown just before is found and removed.
        fragmentManager.executePendingTransactions();
        Fragment dialog = fragmentManager.findFragmentByTag(ProgressDialogFragment.TAG);
        if (dialog != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(dialog);
            ft.commit();
        }
    }

    public static BaseDialogFragment showDialog(FragmentManager supportFragmentManager,
                                                String title, String message) {
        BaseDialogFragment dialog = new BaseDialogFragment();
        dialog.setTitle(title);
        dialog.setMessage(message);
        attachDialog(supportFragmentManager, dialog);
        return dialog;
    }

    public static BaseDialogFragment showDialog(FragmentManager supportFragmentManager,
                                                String title, String message,
                                                DialogInterface.OnDismissListener listener) {
        BaseDialogFragment dialog = new BaseDialogFragment();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setOnDismissListener(listener);
        attachDialog(supportFragmentManager, dialog);
        return dialog;
    }

    /**
     * The lookup in removeBaseDialog does not execute pending transactions, so it sees only
     * fragments that have already been added.
     */
    public static void attachDialog(FragmentManager supportFragmentManager, BaseDialogFragment dialog) {
        removeBaseDialog(supportFragmentManager);

        FragmentTransaction trans = supportFragmentManager.beginTransaction();
        trans.add(dialog, BaseDialogFragment.TAG);
        trans.commit();
    }

    private static void removeBaseDialog(FragmentManager supportFragmentManager) {
        removeFragmentByTag(supportFragmentManager, BaseDialogFragment.TAG);
    }

    private static void removeFragmentByTag(FragmentManager supportFragmentManager, String tag) {
        Fragment dialog = supportFragmentManager.findFragmentByTag(tag);
        if (dialog != null) {
            FragmentTransaction ft = supportFragmentManager.beginTransaction();
            ft.remove(dialog);
            ft.commit();
        }
    }

    /**
     * Shows an error dialog with fixed strings, replacing any dialog currently under
     * BaseDialogFragment.TAG.
     */
    public static void showNetworkError(Context context, FragmentManager fragmentManager) {
        showDialog(fragmentManager, context.getString(R.string.error),
                context.getString(R.string.network_problem_please_check_your_internet_connection));
    }

    /**
     * Clears the progress dialog first. The alert is shown under BaseDialogFragment.TAG, so a
     * later attachDialog call replaces it. show() itself does not remove a dialog already under
     * that tag.
     */
    public static void showAlert(FragmentManager fragmentManager,
                                 String title,
                                 DialogInterface.OnClickListener onPositiveClickListener) {
        removeProgressDialog(fragmentManager);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(title);
        dialog.setClickListener(onPositiveClickListener);
        dialog.show(fragmentManager, BaseDialogFragment.TAG);
    }

}
