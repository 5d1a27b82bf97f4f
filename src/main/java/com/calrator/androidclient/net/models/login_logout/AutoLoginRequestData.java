/*
 * Builds the auto-login request body. Besides the inherited fields, it fills only the push
 * registration token read from VpnPreferences.FcmRegistry, which is sent under "apns_token".
 */
package com.calrator.androidclient.net.models.login_logout;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.util.VpnPreferences;

public class AutoLoginRequestData extends RequestData {

    @JsonProperty(value = "receipt_data")
    private String receiptData;

    @JsonProperty(value = "signature")
    private String signature;


    @JsonProperty(value = "apns_token")
    private String apns_token;

    /**
     * The constructor is private, so instances come only from createRequestData.
     */
    private AutoLoginRequestData(Context context) {
        super(context);
    }

    public static AutoLoginRequestData createRequestData(final Context context) {
        AutoLoginRequestData requestData = new AutoLoginRequestData(context);
        final String fcmToken = VpnPreferences.FcmRegistry.getFcmRegId(context);
        // A null or empty token leaves apns_token null, so a blank token is never set.
        if (!TextUtils.isEmpty(fcmToken)) {
            requestData.apns_token = fcmToken;
        }
        return requestData;
    }
}
