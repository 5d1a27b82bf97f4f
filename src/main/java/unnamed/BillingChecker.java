/*
 * Shows at most one "already active" message dialog under the tag AUTO_RENEW_ACTIVE, and dismisses
 * it by the same tag. The constructor only passes its dependencies to AutoRenewErrorDialog.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.socialnetworkvpn.R;

/**
 * Decides whether the user may buy: not while a subscription renews itself. Then it tells the user
 * that the subscription is already active.
 */
public class BillingChecker extends AutoRenewErrorDialog {
    private static final String TAG = "AUTO_RENEW_ACTIVE";

    public BillingChecker(Context context, ApiClientSource apiClientSource, PurchaseController autoRenewStatus,
            AnalyticsLogger analytics) {
        super(context, apiClientSource, autoRenewStatus, analytics);
    }

    void showDialog(FragmentManager fragmentManager) {
        // The tag lookup stops a second copy from being added while the dialog is already showing.
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            MessageDialogFragment.newInstance(R.string.auto_renew_already_active).show(fragmentManager, TAG);
        }
    }

    @Override
    public void detachFragment(FragmentManager fragmentManager) {
        androidx.fragment.app.Fragment dialog = fragmentManager.findFragmentByTag(TAG);
        // dismissAllowingStateLoss also works after the activity has saved its state, where
        // dismiss would throw.
        if (dialog instanceof androidx.fragment.app.DialogFragment) {
            ((androidx.fragment.app.DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }
}
