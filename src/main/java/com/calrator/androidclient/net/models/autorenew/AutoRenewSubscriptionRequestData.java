/*
 * Builds the request body that sends a store purchase receipt for an auto-renew subscription
 * check, along with the receipt's signature when the store supplies one. The fields shared by all
 * requests come from the RequestData constructor that takes the Context.
 */
package com.calrator.androidclient.net.models.autorenew;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.RequestData;

import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.model.billing.SignedPurchase;

public class AutoRenewSubscriptionRequestData extends RequestData {

    @JsonProperty(value = "receipt_data")
    private String receiptData;

    @JsonProperty(value = "signature")
    private String signature;

    private AutoRenewSubscriptionRequestData(Context context) {
        super(context);
    }

    /**
     * Leaves receiptData and signature null, so only the inherited fields are set.
     */
    public static AutoRenewSubscriptionRequestData createEmptyRequestData(final Context context) {
        return new AutoRenewSubscriptionRequestData(context);
    }

    public static AutoRenewSubscriptionRequestData createRequestData(Context context, Purchase purchase) {
        final AutoRenewSubscriptionRequestData requestData = new AutoRenewSubscriptionRequestData(context);
        requestData.receiptData = purchase.getOriginalJson();
        // Only SignedPurchase exposes a signature; for any other Purchase the signature field
        // stays null.
        if (purchase instanceof SignedPurchase) {
            requestData.signature = ((SignedPurchase) purchase).getSignature();
        }
        return requestData;
    }
}
