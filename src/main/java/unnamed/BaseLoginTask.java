package unnamed;

import android.content.Context;

import com.calrator.androidclient.net.models.login_logout.LoginWithReceiptRequestData;
import com.calrator.androidclient.util.VpnPreferences;

/** Signs in with the receipt of a store purchase, which finds the user the purchase belongs to. */
public abstract class BaseLoginTask extends AbstractLoginHelper {
    protected final PurchaseController purchaseController;

    protected BaseLoginTask(Context context, ApiClientSource apiClientSource, CompositeListener router,
            ProductId sessionManager, VpnPreferences.LoginStore settings, PurchaseController purchaseController) {
        super(context, apiClientSource, settings, sessionManager, router);
        this.purchaseController = purchaseController;
    }

    protected void loginWithPurchase(LoginWithReceiptRequestData requestData) {
        loginCall = getApi().loginWithReceipt(requestData);
        login("");
    }
}
