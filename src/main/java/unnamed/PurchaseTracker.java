/*
 * No-op base for analytics loggers. Every AnalyticsLogger callback has an empty body and isEnabled
 * returns true, so subclasses override only the events they record. Two helpers build event
 * strings: stageName maps a purchase stage to a fixed event name, and describeProduct turns a
 * product into its day count plus a discount suffix. The context constructor gets loginStore from
 * the application's dependency component.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.net.models.ProductsInfoResponse.ProductInfo;
import com.calrator.androidclient.util.ErrorType;
import com.calrator.androidclient.util.VpnPreferences.LoginStore;

public abstract class PurchaseTracker implements AnalyticsLogger {

    protected LoginStore loginStore;

    /**
     * The application context must be a BaseVpnApplication, or this cast throws
     * ClassCastException; injection fills loginStore.
     */
    PurchaseTracker(Context appContext) {
        ((BaseVpnApplication) appContext.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * This constructor skips injection, so loginStore stays null.
     */
    @Deprecated
    public PurchaseTracker() {
    }

    /**
     * For example, SUCCEED maps to "purchase_finished_successfully". Any stage without a case here
     * gives null, so callers using the result as an event name must handle null. A null stage
     * throws NullPointerException at the switch.
     */
    protected String stageName(PurchaseStage stage) {
        switch (stage) {
            case STARTED:
                return "purchase_started";
            case VPNSERVER_FAILED:
                return "purchase_vpnserver_failed";
            case CANCELLED:
                return "purchase_cancelled";
            case VPNSERVER_COMPLETED:
                return "purchase_vpnserver_completed";
            case VPNSERVER_STARTED:
                return "purchase_vpnserver_started";
            case STORE_COMPLETED:
                return "purchase_store_completed";
            case SUCCEED:
                return "purchase_finished_successfully";
        }
        return null;
    }

    /**
     * Examples: a 30-day discounted product gives "30_discount", the same product without a
     * discount gives "30", and null gives "unknown".
     */
    String describeProduct(ProductInfo product) {

        if (product == null) {
            return "unknown";
        }

        String days = String.valueOf(product.getDaysAdded());
        if (product.isDiscount()) {
            days += "_discount";
        }
        return days;
    }

    @Override
    public void reset() {

    }

    /**
     * Returns true even when a subclass overrides nothing, so callers treat every tracker as
     * active.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void onVpnServerStarted(ProductInfo product, BillingSystem billingSystem) {

    }

    @Override
    public void onVpnServerCompleted(ProductInfo product, BillingSystem billing) {

    }

    @Override
    public void onVpnServerFailed(ProductInfo product, Throwable e, BillingSystem billingSystem) {

    }

    @Override
    public void onVpnServerResult(ProductInfo product, ErrorType errorType, String errorText, BillingSystem billing) {

    }

    @Override
    public void onStoreCompleted(ProductInfo product, BillingSystem billing) {

    }

    @Override
    public void onStoreError(ProductError error, Throwable e, BillingSystem billingSystem) {

    }

    @Override
    public void onPurchaseStarted(ProductInfo product, BillingSystem billingSystem) {

    }

    @Override
    public void onPurchaseSucceeded(ProductInfo product, BillingSystem billingSystem) {

    }

    @Override
    public void onRestoreForbidden(ProductInfo product, Throwable t, BillingSystem billingSystem) {

    }

    @Override
    public void onPurchaseCancelled(ProductInfo product, BillingSystem billingSystem) {

    }

    /**
     * The throwable is dropped unless a subclass overrides this method.
     */
    @Override
    public void report(Throwable throwable) {

    }

    @Override
    public void onError(String tag, Exception e, Integer errorTextResId) {

    }

    @Override
    public void trackLogin(String eventName, String label) {

    }

    @Override
    public void onVpnStateChanged(VpnStateEvent event, VpnProfilesOrder profile) {

    }

    @Override
    public void onActivityStarted(Activity activityContext) {

    }

    /**
     * Empty here, so a first-run event reaching this class records nothing unless a subclass
     * overrides it.
     */
    @Override
    public void trackFirstRun() {

    }

    @Override
    public void onActivityStopped(Activity activityContext) {

    }

    @Override
    public void onStoreResult(ProductInfo product, ErrorType errorType, String errorText, BillingSystem billingSystem) {

    }

    @Override
    public void initialize(Context context) {

    }

    @Override
    public void setUserId(Context context) {

    }

    @Override
    public void onPurchaseReceived(ProductInfo product, BillingSystem billingSystem) {

    }

    @Override
    public void onRestoreTimeout(ProductInfo product, BillingSystem billingSystem) {

    }
}
