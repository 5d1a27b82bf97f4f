/*
 * Reports purchase stages and activity start/stop to Google Analytics through one Tracker built
 * from the R.xml.analytics configuration. The constructor creates that tracker through initialize.
 * Each purchase callback builds an event in category "purchase", with an action naming the stage,
 * a label holding the billing system's enum name and custom dimension 6 describing the product.
 * Failed purchases also carry the error type as dimension 3. Calls to onError send nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.socialnetworkvpn.R;
import com.calrator.androidclient.net.models.ProductsInfoResponse;
import com.calrator.androidclient.util.ErrorType;

public class AnalyticsTracker extends PurchaseTracker {

    private Tracker gaTracker;

    public AnalyticsTracker(Context context) {
        this.initialize(context);
    }

    @Override
    public void initialize(Context context) {
        // Locking on this and checking for null means repeated or concurrent initialize calls keep
        // the first tracker instead of replacing it.
        synchronized (this) {
            if (gaTracker == null) {
                gaTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.analytics);
            }
        }
    }

    @Override
    public void onPurchaseStarted(ProductsInfoResponse.ProductInfo productInfo, BillingSystem billingSystem) {
        HitBuilders.EventBuilder b = new HitBuilders.EventBuilder("purchase", "PURCHASE_STARTED");
        b.setLabel(toLabel(billingSystem));
        b.setCustomDimension(6, describeProduct(productInfo));
        gaTracker.send(b.build());
    }

    @Override
    public void onPurchaseSucceeded(ProductsInfoResponse.ProductInfo productInfo, BillingSystem billingSystem) {
        HitBuilders.EventBuilder b = new HitBuilders.EventBuilder("purchase", "PURCHASE_SUCCEEDED");
        b.setLabel(toLabel(billingSystem));
        b.setCustomDimension(6, describeProduct(productInfo));
        gaTracker.send(b.build());
    }

    @Override
    public void onStoreResult(ProductsInfoResponse.ProductInfo productInfo, ErrorType errorType, String errorMessage, BillingSystem billingSystem) {
        HitBuilders.EventBuilder b = new HitBuilders.EventBuilder("purchase", "PURCHASE_FAILED");
        b.setLabel(toLabel(billingSystem));
        b.setCustomDimension(6, describeProduct(productInfo));
        // A null error type leaves dimension 3 unset rather than sending the text "null".
        if (errorType != null) {
            b.setCustomDimension(3, errorType.toString());
        }
        gaTracker.send(b.build());
    }

    @Override
    public void onError(String badRequest, Exception e, Integer errorCode) {
        // nothing!
    }

    @Override
    public void onActivityStopped(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity);
    }

    private String toLabel(BillingSystem billingSystem) {
        // The billing system must be non-null, because calling name() on null throws a
        // NullPointerException.
        return billingSystem.name();
    }

    public Tracker getTracker() {
        return gaTracker;
    }
}
