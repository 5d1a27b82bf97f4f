/*
 * Subclasses build a LoginWithReceiptRequestData and pass it to loginWithPurchase, which sends it
 * asynchronously through the API that getApi() returns. Both outcomes post a sticky
 * ReceiptLoginResult, so a screen that registers later still gets the last result. postSticky
 * replaces any earlier sticky event of the same class.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.login_logout.LoginResponse;
import com.calrator.androidclient.net.models.login_logout.LoginWithReceiptRequestData;
import com.calrator.androidclient.util.VpnPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * Signs in with the receipt of a store purchase, which finds the user the purchase belongs to. The
 * result goes to the restore screen as a sticky ReceiptLoginResult; a successful one is also posted as the
 * sign-in result (NetworkErrorMessageImpl), as after any sign-in.
 */
public abstract class BaseLoginTask extends AbstractLoginHelper {
    protected final PurchaseController purchaseController;

    protected BaseLoginTask(Context context, ApiClientSource apiClientSource, CompositeListener analytics,
            ProductId productSource, VpnPreferences.LoginStore settings, PurchaseController purchaseController) {
        super(context, apiClientSource, settings, productSource, analytics);
        this.purchaseController = purchaseController;
    }

    protected void loginWithPurchase(LoginWithReceiptRequestData requestData) {
        // enqueue returns at once; the outcome reaches the app only through the callback.
        getApi().loginWithReceipt(requestData).enqueue(new BaseApiCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse body) {
                // A response without a result counts as failure: nothing is stored, and
                // ReceiptLoginResult gets false.
                if (body.getResult() != null) {
                    // The login result is handled before either event is posted.
                    handleLoginResult(body.getResult());
                    // Signed in as the purchase's user: the screens refresh as after any sign-in.
                    EventBus.getDefault().postSticky(new NetworkErrorMessageImpl(true));
                }
                EventBus.getDefault().postSticky(new ReceiptLoginResult(body.getResult() != null));
            }

            @Override
            public void onFailed(BaseResponse.Error error, Throwable t) {
                // A failure carries the backend's error description when there is one, and null
                // otherwise; the Throwable is not passed on.
                EventBus.getDefault().postSticky(new ReceiptLoginResult(error != null ? error.getDescription() : null));
            }
        });
    }
}
