/*
 * The contract each analytics back end implements. It covers lifecycle calls, purchase and restore
 * steps keyed by product and billing system, error reports, login and first-run tracking, VPN
 * state changes, and activity start and stop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calrator.androidclient.net.models.ProductsInfoResponse.ProductInfo;
import com.calrator.androidclient.util.ErrorType;

/**
 * One analytics back end. The app reports to all of them through CompositeListener;
 * PurchaseTracker is the base that ignores every event.
 */
public interface AnalyticsLogger {

    /** The steps of the purchase flow, as reported to the analytics client. */
    enum PurchaseStage {
        /**
         * Declaration order sets ordinal(), so inserting or moving a constant changes any ordinal
         * or compareTo result that relies on it.
         */
        STARTED, VPNSERVER_STARTED, VPNSERVER_COMPLETED, VPNSERVER_FAILED, STORE_COMPLETED, CANCELLED, SUCCEED
    }

    /** Purchase and restore failures that are reported as their own events. */
    enum ErrorEvent {
        PURCHASE_FORBIDDEN, PURCHASE_RESTORE_ERROR, PURCHASE_RESTORE_TIMEOUT
    }

    void initialize(Context context);

    void setUserId(Context context);

    boolean isEnabled();

    void reset();

    void onVpnServerStarted(ProductInfo product, BillingSystem billingSystem);

    void onVpnServerCompleted(ProductInfo product, BillingSystem billingSystem);

    void onVpnServerFailed(ProductInfo product, Throwable e, BillingSystem billingSystem);

    /**
     * The result calls carry an ErrorType with its text, alongside the plain started, completed
     * and failed calls.
     */
    void onVpnServerResult(ProductInfo product, ErrorType errorType, String errorText, BillingSystem billingSystem);

    void onStoreCompleted(ProductInfo product, BillingSystem billingSystem);

    /**
     * Unlike its neighbours, this takes a ProductError rather than a ProductInfo.
     */
    void onStoreError(ProductError error, Throwable e, BillingSystem billingSystem);

    void onStoreResult(ProductInfo product, ErrorType errorType, String errorText, BillingSystem billingSystem);

    void onPurchaseStarted(ProductInfo product, BillingSystem billingSystem);

    void onPurchaseReceived(ProductInfo product, BillingSystem billingSystem);

    void onPurchaseSucceeded(ProductInfo product, BillingSystem billingSystem);

    void onPurchaseCancelled(ProductInfo product, BillingSystem billingSystem);

    /** A restore that is not allowed, such as for a user without a purchase. */
    void onRestoreForbidden(ProductInfo product, Throwable t, BillingSystem billingSystem);

    /** A restore that timed out. */
    void onRestoreTimeout(ProductInfo product, BillingSystem billingSystem);

    void report(Throwable throwable);

    /**
     * errorTextResId is a boxed Integer, so the type admits null.
     */
    void onError(String tag, Exception e, Integer errorTextResId);

    void trackLogin(String name, String email);

    void trackFirstRun();

    void onVpnStateChanged(VpnStateEvent event, VpnProfilesOrder profile);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
