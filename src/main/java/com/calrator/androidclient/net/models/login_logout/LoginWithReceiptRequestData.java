/*
 * Builds the login request that authenticates with a restored store purchase instead of
 * credentials. It copies the purchase's original JSON and, for signed purchases, the signature.
 */
package com.calrator.androidclient.net.models.login_logout;

import android.content.Context;

import com.core.androidclient.util.LogRouter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.RequestData;

import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SignedPurchase;

public class LoginWithReceiptRequestData extends RequestData {

    @JsonProperty(value = "receipt_data")
    private String receiptData;

    @JsonProperty(value = "signature")
    private String signature;

    private LoginWithReceiptRequestData(Context context) {
        super(context);
    }

    public static LoginWithReceiptRequestData createRequestData(final Context context,
                                                                final Purchase restoredPurchase,
                                                                final String packageId) {
        LoginWithReceiptRequestData requestData = new LoginWithReceiptRequestData(context);
        // A null purchase does not throw: the error is logged through LogRouter and a request with
        // null receiptData and signature is still returned, so callers get an object either way.
        if (restoredPurchase != null) {
            requestData.receiptData = restoredPurchase.getOriginalJson();
            // Only SignedPurchase exposes a signature; other Purchase types leave the signature
            // null.
            if (restoredPurchase instanceof SignedPurchase) {
                requestData.signature = ((SignedPurchase) restoredPurchase).getSignature();
            }
        } else {
            LogRouter.logError(LoginWithReceiptRequestData.class, "restored purchase is null!!");
        }
        return requestData;
    }
}
