/*
 * Shared purchase logic for subscription screens. startPurchase checks the SKU and billing
 * readiness before handing the SKU to the in-app billing helper. EventBus handlers react to
 * billing readiness results and to purchase responses. Subclasses supply refreshProducts and
 * onPurchaseFailed, which this class calls on those outcomes. When purchases cannot be made,
 * onPurchasesUnavailable closes the screen and, if no purchase was started here, posts a sticky
 * PurchaseDialogEvent.
 */
package com.calrator.androidclient.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.core.androidclient.util.LogRouter;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.util.AppDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.onepf.opfiab.OPFIab;
import org.onepf.opfiab.api.ActivityIabHelper;
import org.onepf.opfiab.model.event.billing.PurchaseResponse;
import org.onepf.opfiab.model.event.billing.Status;

import unnamed.FragmentListener;
import unnamed.PurchaseDialogEvent;
import unnamed.PurchaseResponseEvent;
import unnamed.ValueWrapper;

/**
 * Base screen to manage subscription purchases
 */
public abstract class BasePurchaseActivity extends BaseSwipeRefreshActivity {

    /**
     * Purchase attempts are gated on its isReady(). The field is assigned by
     * BasePurchaseActivityMembersInjector.
     */
    FragmentListener billingChecker;

    //in app helper class to interact with different market billing
    protected ActivityIabHelper iabHelper;

    //not saved in the instance state
    private boolean purchaseInProgress = false;

    /**
     * Called when the chosen product has an empty SKU, and when a purchase response fails for any
     * reason other than user cancellation.
     */
    abstract void onPurchaseFailed();

    /**
     * Update purchase options information
     */
    abstract void refreshProducts();

    /**
     * Start payment process for the given product
     */
    public void startPurchase(ProductsInfoResponse.ProductInfo productInfo) {
        String sku = productInfo.getSku();
        // An empty or null SKU is logged and reported as a failure without contacting billing.
        if (!TextUtils.isEmpty(sku)) {
            if (billingChecker.isReady()) {
                // The flag is set before purchase(), so a later onPurchasesUnavailable call on
                // this instance closes the screen without posting the dialog event.
                setPurchaseInProgress();
                iabHelper.purchase(sku);
            } else {
                onPurchasesUnavailable();
            }
        } else {
            LogRouter.logError(getClass(), "Purchase sku empty or null");
            onPurchaseFailed();
        }
    }

    /**
     * Close current screen and, unless a purchase was started, post a PurchaseDialogEvent
     */
    protected void onPurchasesUnavailable() {
        finish();
        // finish() only schedules the close, so the event is still posted. Posting it sticky keeps
        // it available to a subscriber that registers after this screen is gone.
        if (!purchaseInProgress) {
            EventBus.getDefault().postSticky(new PurchaseDialogEvent());
        }
    }

    protected void setPurchaseInProgress() {
        purchaseInProgress = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Second injection step, through the activity component, after BaseActivity.onCreate has
        // injected through the app component.
        getApp().getActivityComponent().inject(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueWrapper event) {
        // The sticky event is removed first so it is handled once and not delivered again on a
        // later registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (billingChecker.isReady()) {
            LogRouter.logWarning(getClass(), "purchasesAllowed, request result is " + event.getFlag());
        } else {
            LogRouter.logWarning(getClass(), "purchases does not allowed, request result is " + event.getFlag());
            // Closes the screen when billing is not ready; refreshProducts below still runs in
            // both branches.
            onPurchasesUnavailable();
        }
        refreshProducts();
    }

    @Override
    public void onStop() {
        super.onStop();
        // super.onStop runs first, then this screen stops receiving events. Sticky events posted
        // meanwhile stay available if it registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PurchaseResponseEvent opEvent) {
        PurchaseResponse response = opEvent.getResponse();

        // A user cancellation is not a failure. For example, an unsuccessful response with status
        // USER_CANCELED gives false, while an unsuccessful one with any other status gives true
        // and calls onPurchaseFailed.
        boolean purchaseFailed = !response.isSuccessful() && response.getStatus() != Status.USER_CANCELED;
        if (purchaseFailed) {
            onPurchaseFailed();
        }
        EventBus.getDefault().removeStickyEvent(opEvent);
    }

    protected void onPurchaseButtonClicked(View v) {
        Boolean byInApp = billingManager.hasPendingPurchase();
        // A null answer is treated like a pending purchase: the user is told to wait and the
        // inventory is reloaded instead of starting another purchase.
        if (byInApp == null || byInApp) {
            AppDialogs.showDialog(getSupportFragmentManager(),
                    null,
                    getString(R.string.you_need_to_wait_until_payment_process_will_be_finished));
            OPFIab.getSimpleHelper().inventory(false);
        } else {
            try {
                // The clicked view carries its product in its tag. A null tag is ignored, and a
                // tag of another type is caught and logged.
                ProductsInfoResponse.ProductInfo productInfo = (ProductsInfoResponse.ProductInfo) v.getTag();
                if (productInfo != null) {
                    startPurchase(productInfo);
                }
            } catch (ClassCastException e) {
                LogRouter.logError(getClass(), "Unknown view clicked: " + v);
            }
        }
    }

}
