/*
 * A PurchaseTracker that only writes to the log through LogRouter. Starts and successes go out at
 * info level; store failures, store errors, non-fatal reports and tagged errors go out as
 * warnings. It adds no state beyond what the superclass holds.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.net.models.ProductsInfoResponse.ProductInfo;
import com.calrator.androidclient.util.ErrorType;
import com.core.androidclient.util.LogRouter;

/** Writes the purchase flow's events and errors to the app's log. */
public class DefaultAnalyticsLogger extends PurchaseTracker {

    public DefaultAnalyticsLogger(Context context) {
        super(context);
    }

    @Override
    public void onPurchaseStarted(ProductInfo product, BillingSystem billingSystem) {
        // describeProduct comes from PurchaseTracker and supplies the product's text for the
        // message.
        LogRouter.logInfo(DefaultAnalyticsLogger.class, "purchase started: " + describeProduct(product) + " via " + billingSystem);
    }

    @Override
    public void onPurchaseSucceeded(ProductInfo product, BillingSystem billingSystem) {
        LogRouter.logInfo(DefaultAnalyticsLogger.class, "purchase succeeded: " + describeProduct(product) + " via " + billingSystem);
    }

    @Override
    public void onStoreResult(ProductInfo product, ErrorType errorType, String errorText, BillingSystem billingSystem) {
        LogRouter.logWarning(DefaultAnalyticsLogger.class, "purchase failed in the store: " + describeProduct(product)
                + ", " + errorType + ": " + errorText);
    }

    @Override
    public void onStoreError(ProductError error, Throwable e, BillingSystem billingSystem) {
        // The error value goes into the text, and the throwable is passed separately to the
        // warning call.
        LogRouter.logWarning(DefaultAnalyticsLogger.class, "store error " + error, e);
    }

    @Override
    public void report(Throwable throwable) {
        LogRouter.logWarning(DefaultAnalyticsLogger.class, "non-fatal error", throwable);
    }

    @Override
    public void onError(String tag, Exception e, Integer errorTextResId) {
        LogRouter.logWarning(DefaultAnalyticsLogger.class, "error in " + tag, e);
    }
}
