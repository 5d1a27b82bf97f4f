package unnamed;

import android.app.Activity;
import android.content.Context;

import com.socialnetworkvpn.R;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.util.ErrorType;

/**
 * Sends purchase flow events to Google Analytics, with the tracker built from R.xml.analytics.
 */
public class AnalyticsTracker extends PurchaseTracker {

    private com.google.android.gms.analytics.j tracker2;

    public AnalyticsTracker(Context context) {
        this.initialize(context);
    }

    @Override
    public void initialize(Context context) {
        // The check runs under the lock, so repeated initialize calls never replace an existing
        // tracker.
        synchronized (this) {
            if (tracker2 == null) {
                tracker2 = com.google.android.gms.analytics.d.a(context).a(R.xml.analytics);
            }
        }
    }

    @Override
    public void onPurchaseStarted(ProductsInfoResponse.ProductInfo productInfo, BillingSystem billingSystem) {
        com.google.android.gms.analytics.e b = new com.google.android.gms.analytics.e("purchase", "PURCHASE_STARTED");
        b.c(toLabel(billingSystem));
        b.a(6, describeProduct(productInfo));
        tracker2.a(b.a());
    }

    @Override
    public void onPurchaseSucceeded(ProductsInfoResponse.ProductInfo productInfo, BillingSystem billingSystem) {
        com.google.android.gms.analytics.e b = new com.google.android.gms.analytics.e("purchase", "PURCHASE_SUCCEEDED");
        b.c(toLabel(billingSystem));
        b.a(6, describeProduct(productInfo));
        tracker2.a(b.a());
    }

    @Override
    public void onStoreResult(ProductsInfoResponse.ProductInfo productInfo, ErrorType errorType, String errorMessage, BillingSystem billingSystem) {
        com.google.android.gms.analytics.e b = new com.google.android.gms.analytics.e("purchase", "PURCHASE_FAILED");
        b.c(toLabel(billingSystem));
        b.a(6, describeProduct(productInfo));
        // The error type is attached only when present. errorMessage is never sent.
        if (errorType != null) {
            b.a(3, errorType.toString());
        }
        tracker2.a(b.a());
    }

    @Override
    public void onError(String badRequest, Exception e, Integer errorCode) {
        // nothing!
    }

    @Override
    public void onActivityStopped(Activity activity) {
        com.google.android.gms.analytics.d.a((Context) activity).a(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        com.google.android.gms.analytics.d.a((Context) activity).b(activity);
    }

    private String toLabel(BillingSystem billingSystem) {
        // billingSystem must not be null, because name() is called on it.
        return billingSystem.name();
    }

    public com.google.android.gms.analytics.j getTracker() {
        return tracker2;
    }
}
