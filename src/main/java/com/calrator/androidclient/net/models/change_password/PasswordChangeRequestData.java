/*
 * Builds the request body for a password change from the login, the current password and the new
 * one. Only the current password passes through HashUtils.digest and is stored under
 * "old_password_encrypted"; the new one is stored in "user_password" as given.
 */
package com.calrator.androidclient.net.models.change_password;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.util.HashUtils;

public class PasswordChangeRequestData extends RequestData {

    @JsonProperty(value = "user_login")
    private String user_login;

    @JsonProperty(value = "old_password_encrypted")
    private String old_password;

    @JsonProperty(value = "user_password")
    private String user_password;

    private PasswordChangeRequestData(Context context) {
        super(context);
    }

    public static PasswordChangeRequestData createRequestData(final Context context, String login, String old_password, String new_password){
        PasswordChangeRequestData requestData = new PasswordChangeRequestData(context);
        requestData.user_login = login;
        // Uses the same HashUtils.digest call as the login and mail-change requests.
        requestData.old_password = HashUtils.digest(old_password);
        requestData.user_password = new_password;
        return requestData;
    }
}
