/*
 * Builds the logout request body from the session token being ended and, when one is stored, the
 * push registration token read from VpnPreferences.FcmRegistry.
 */
package com.calrator.androidclient.net.models.login_logout;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.util.VpnPreferences;

public class LogoutRequestData extends RequestData {

    @JsonProperty(value = "session_token")
    private String session_token;

    @JsonProperty(value = "apns_token")
    private String apns_token;

    /**
     * The constructor is private, so createRequestData is the only way to get an instance.
     */
    private LogoutRequestData(Context context) {
        super(context);
    }

    public static LogoutRequestData createRequestData(final Context context, String session_token) {
        LogoutRequestData requestData = new LogoutRequestData(context);
        requestData.session_token = session_token;
        final String fcmToken = VpnPreferences.FcmRegistry.getFcmRegId(context);
        // A null or empty stored token leaves apns_token null; the session token is set
        // regardless.
        if (!TextUtils.isEmpty(fcmToken)) {
            requestData.apns_token = fcmToken;
        }
        return requestData;
    }
}
