/*
 * Builds the login request body: the login as given, the password run through HashUtils.digest
 * into "user_password_encrypted", and the stored push registration token when one exists.
 */
package com.calrator.androidclient.net.models.login_logout;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.util.HashUtils;
import com.calrator.androidclient.util.VpnPreferences;

public class LoginRequestData extends RequestData {

    @JsonProperty(value = "user_login")
    private String user_login;

    @JsonProperty(value = "user_password_encrypted")
    private String user_password;

    @JsonProperty(value = "apns_token")
    private String apns_token;

    private LoginRequestData(Context context) {
        super(context);
    }

    public static LoginRequestData createRequestData(final Context context, final String login, final String rawPassword) {
        LoginRequestData requestData = new LoginRequestData(context);
        requestData.user_login = login;
        // The caller passes the plain password; only its digest is kept in the object.
        requestData.user_password = HashUtils.digest(rawPassword);
        final String fcmToken = VpnPreferences.FcmRegistry.getFcmRegId(context);
        // TextUtils.isEmpty treats null and "" alike, so in both cases apns_token stays null.
        if (!TextUtils.isEmpty(fcmToken)) {
            requestData.apns_token = fcmToken;
        }
        return requestData;
    }
}
