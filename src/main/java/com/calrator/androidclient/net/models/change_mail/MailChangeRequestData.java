/*
 * Builds the request body for changing the account email. The new address is sent as given, and
 * the password is replaced by the output of HashUtils.digest, which is serialized as
 * "user_password_encrypted".
 */
package com.calrator.androidclient.net.models.change_mail;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.util.HashUtils;

public class MailChangeRequestData extends RequestData{

    @JsonProperty(value = "user_email")
    private String user_email;

    @JsonProperty(value = "user_password_encrypted")
    private String password;

    private MailChangeRequestData(Context context) {
        super(context);
    }

    public static MailChangeRequestData createRequestData(final Context context, String user_email, String password){
        MailChangeRequestData requestData = new MailChangeRequestData(context);
        requestData.user_email = user_email;
        // The raw password is not kept in any field; only its digest is serialized.
        requestData.password = HashUtils.digest(password);
        return requestData;
    }
}
