/*
 * Chooses what to show when attached to a fragment manager, based on the purchase controller's
 * state and the string from its getSku: a subclass-supplied dialog, an error dialog, or only a
 * verbose log plus an analytics report. isReady is true only while no auto-renew state is known or
 * the state is NO_AUTO_RENEW.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.core.androidclient.util.LogRouter;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.util.AppDialogs;
import com.calrator.androidclient.util.analytics.non_fatal.AutoRenewEmptyReasonMessage;

public abstract class AutoRenewErrorDialog extends SettingsWrapper
		implements FragmentListener {

	private PurchaseController autoRenewStatus;
	private AnalyticsLogger analytics;

	AutoRenewErrorDialog(Context context, ApiClientSource apiClientSource,
						 PurchaseController autoRenewStatus,
						 AnalyticsLogger analytics) {
		super(context, apiClientSource);
		this.autoRenewStatus = autoRenewStatus;
		this.analytics = analytics;
	}

	@Override
	public void attachFragment(androidx.fragment.app.FragmentManager fragment) {
		// The subclass dialog is used only when auto-renew is valid and getSku gives an empty
		// string.
		if (autoRenewStatus.getState() == AutoRenewState.VALID_AUTO_RENEW
				&& TextUtils.isEmpty(autoRenewStatus.getSku())) {
			showDialog(fragment);
		} else if (!TextUtils.isEmpty(autoRenewStatus.getSku())) {
			AppDialogs.showErrorDialog(fragment, getContext().getString(R.string.error),
					autoRenewStatus.getSku());
		} else {
			// Reached when getSku is empty and the state is not VALID_AUTO_RENEW, so no dialog
			// appears.
			LogRouter.logVerbose(getClass(), "Cached autorenew API error message is empty. User able to open subscription screen");
            analytics.report(new AutoRenewEmptyReasonMessage("Dialog message is empty. So we need show subscription screen"));
		}
	}

    /** Tells the user that the subscription already renews itself. */
    abstract void showDialog(androidx.fragment.app.FragmentManager fragmentManager);

    public AnalyticsLogger getAnalytics() {
        return analytics;
    }

    @Override
	public boolean isReady() {
		AutoRenewState state = autoRenewStatus.getState();
		// A null state counts as ready.
		return state == null || state == AutoRenewState.NO_AUTO_RENEW;
	}
}
