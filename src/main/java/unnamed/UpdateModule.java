/*
 * Binding methods that each construct a new object per call: an empty PurchaseStorage, a
 * PurchaseState serving as the PurchaseController, a BillingManager bound to the application, and
 * a LoginWithPurchaseTask serving as the LoginCallback.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.util.VpnPreferences;

/** Module of the purchase bindings: stored purchase, purchase state, billing and login with a receipt. */
public class UpdateModule {
    PurchaseStorage provideAccountSource() {
        return new PurchaseStorage();
    }

    PurchaseController providePurchaseController() {
        return new PurchaseState();
    }

    BillingManager providePurchaseProvider(BaseVpnApplication application) {
        return new BillingManager(application);
    }

    /**
     * Takes the BillingManager and the PurchaseController whose bindings this module also
     * declares, so the login task works on those same types.
     */
    LoginCallback provideBillingFlowController(Context context, ApiClientSource apiClient, CompositeListener analytics,
            BillingManager billingManager, VpnPreferences.LoginStore loginStore, PurchaseController purchaseController) {
        return new LoginWithPurchaseTask(context, apiClient, analytics, billingManager, loginStore,
                purchaseController);
    }
}
