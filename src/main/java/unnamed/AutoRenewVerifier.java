/*
 * Sends auto-renew subscription verification requests one at a time and publishes each outcome as
 * a sticky ValueWrapper on the default EventBus. verifyPurchase builds request data from the
 * purchase, or from the context alone when the purchase is null, and passes it to
 * sendVerifyRequest. A non-null result copies three of its fields into the PurchaseController and
 * posts ValueWrapper(true). A null result posts ValueWrapper(false) and reports an empty-reason
 * message, and a failure posts a ValueWrapper holding the error description. Both callbacks clear
 * verifyCall, which lets the next request start.
 */
package unnamed;

import android.content.Context;

import com.core.androidclient.util.LogRouter;
import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.autorenew.AutoRenewSubscriptionRequestData;
import com.calrator.androidclient.net.models.autorenew.AutoRenewSubscriptionResponse;
import com.calrator.androidclient.util.analytics.non_fatal.AutoRenewEmptyReasonMessage;

import org.greenrobot.eventbus.EventBus;
import org.onepf.opfiab.model.billing.Purchase;

import retrofit2.Call;

public abstract class AutoRenewVerifier extends SettingsWrapper implements ConnectionStateHelper {

    /**
     * Receives state, sku and listener values from a non-null result, and is read for the log line
     * that starts each request.
     */
    private PurchaseController autoRenewStore;
    /**
     * Gets an AutoRenewEmptyReasonMessage only when a successful response has no result.
     */
    private CompositeListener errorReporter;
    // Pending verification request; null while no request is running.
    private Call<AutoRenewSubscriptionResponse> verifyCall;

    public AutoRenewVerifier(Context context, ApiClientSource apiFactory, CompositeListener errorReporter, PurchaseController autoRenewStore) {
        super(context, apiFactory);
        this.errorReporter = errorReporter;
        this.autoRenewStore = autoRenewStore;
    }

    /**
     * Protected so subclasses can send the same non-success ValueWrapper that a null result
     * sends.
     */
    protected void notifyVerificationFinished() {
        EventBus.getDefault().postSticky(new ValueWrapper(false));
    }

    @Override
    public void verifyPurchase(Purchase purchase) {
        AutoRenewSubscriptionRequestData requestData;
        // A null purchase still sends a request; its data is built from the context alone.
        if (purchase == null) {
            requestData = AutoRenewSubscriptionRequestData.createEmptyRequestData(getContext());
        } else {
            requestData = AutoRenewSubscriptionRequestData.createRequestData(getContext(), purchase);
        }
        sendVerifyRequest(requestData);
    }

    protected void sendVerifyRequest(AutoRenewSubscriptionRequestData requestData) {
        // This single-request guard drops a second call while one is pending. It is logged but not
        // queued, so that call's request data is discarded.
        if (verifyCall != null) {
            LogRouter.logWarning(getClass(), "Verify subscription in process. Skip current call.");
            return;
        }
        LogRouter.logWarning(getClass(), "Start verify stored subscription : " + autoRenewStore.getPurchase());
        // Assigned before enqueue, so any verification started while this one runs hits the guard
        // above.
        verifyCall = getApi().autoRenewSubscription(requestData);
        verifyCall.enqueue(new BaseApiCallback<AutoRenewSubscriptionResponse>() {
            @Override
            public void onSuccess(AutoRenewSubscriptionResponse response) {
                AutoRenewSubscriptionResponse.AutoRenewResult result = response.getResult();
                // A null result counts as finished without data: ValueWrapper(false) is sent
                // and the empty result is reported.
                if (result != null) {
                    autoRenewStore.setState(result.getAutoRenewState());
                    autoRenewStore.setSku(result.getAutoStateExt());
                    autoRenewStore.setListener(result.getUserType());
                    // Because the post is sticky, subscribers that register later still get this
                    // latest outcome.
                    EventBus.getDefault().postSticky(new ValueWrapper(true));
                    String message = result.toString();
                    LogRouter.logWarning(getClass(), "Received autorenew checking response successfully " + message);
                } else {
                    notifyVerificationFinished();
                    errorReporter.report(new AutoRenewEmptyReasonMessage("Autorenew response result empty or null"));
                    LogRouter.logVerbose(getClass(), "Autorenew checking failed - no valid response from server");
                }
                // Clearing this re-opens the guard in sendVerifyRequest on both the result and
                // no-result branches.
                verifyCall = null;
            }

            @Override
            public void onFailed(BaseResponse.Error error, Throwable throwable) {
                // When error is null, message stays null and the posted ValueWrapper carries a
                // null string.
                String message = null;
                if (error != null) {
                    message = error.getDescription();
                }
                if (throwable != null) {
                    LogRouter.logInfo(getClass(), "Failed autorenew checking. description : " + message, throwable);
                } else {
                    LogRouter.logVerbose(getClass(), "Failed autorenew checking. description : " + message);
                }
                EventBus.getDefault().postSticky(new ValueWrapper(message));
                verifyCall = null;
            }
        });
    }
}
