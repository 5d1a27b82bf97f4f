/*
 * Fetches the user profile from the API and copies its fields into the login store, app settings
 * and preferences. Only one request runs at a time: profileCall stays non-null while a request is
 * outstanding, and both callbacks clear it. After a profile with a result is applied, a
 * PurchaseUpdatedEvent tells subscribers about the update.
 */
package com.calrator.androidclient.util;

import android.content.Context;
import android.text.TextUtils;

import com.core.androidclient.util.AppSettings;
import com.core.androidclient.util.LogRouter;
import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.net.models.UserProfileInfoResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.AccessGroup;
import unnamed.ApiClientSource;
import unnamed.AppUtils;
import unnamed.PurchaseUpdatedEvent;
import unnamed.SettingsWrapper;

public class ProfileFetcher extends SettingsWrapper {

    private Call<UserProfileInfoResponse> profileCall;
    private VpnPreferences.LoginStore loginStore;
    private AppSettings settings;

    public ProfileFetcher(Context context, ApiClientSource clientSource, VpnPreferences.LoginStore loginStore, AppSettings settings) {
        super(context, clientSource);
        this.loginStore = loginStore;
        this.settings = settings;
    }

    public void fetchProfile() {
        if (profileCall != null) {
            // already requesting
            return;
        }
        Context context = getContext().getApplicationContext();
        RequestData requestData = RequestData.generateRequestData(context);
        profileCall = getApi().getUserProfile(requestData);
        profileCall.enqueue(new BaseApiCallback<UserProfileInfoResponse>() {
            @Override
            public void onSuccess(UserProfileInfoResponse result) {
                applyProfile(result);
                profileCall = null;
            }

            @Override
            public void onFailed(BaseResponse.Error error, Throwable t) {
                LogRouter.logError(ProfileFetcher.class, "Failed to fetch profile info: " + (t != null ? t : error));
                profileCall = null;
            }
        });
    }

    private void applyProfile(UserProfileInfoResponse result) {
        // A response without a result changes nothing and posts no event.
        if (result.getResult() == null){
            return;
        }
        String profileStr = String.valueOf(result);
        LogRouter.logDebug(ProfileFetcher.class, "Fetched profile info: " + profileStr);

        final UserProfileInfoResponse.User resultUser = result.getResult().getUser();
        // The email is stored as received, even when empty, unlike the user id below, which is
        // written only when non-empty.
        loginStore.setUserEmail(resultUser.getUserEmail());

        com.core.androidclient.util.VpnPreferences.setSubscriptionValidTo(getContext(), resultUser.getValidTo());
        if (!TextUtils.isEmpty(resultUser.getId())) {
            loginStore.setUserId(resultUser.getId());
        }
        settings.setAccessGroup(resultUser.getAccessGroup());
        // For FREE users the saved current server is reset to the app's default server.
        if (resultUser.getAccessGroup() == AccessGroup.FREE) {
            com.core.androidclient.util.VpnPreferences.saveCurrentServer(getContext(), AppUtils.getDefaultServer());
        }
        loginStore.setStopEmailSubscription(resultUser.isStoppedEmailSubscription());
        loginStore.setStopPromoSubscription(resultUser.isStoppedEmailPromoSubscription());
        loginStore.setWebLogin(resultUser.getWebLogin());

        // Posted as a plain event rather than a sticky one, so only subscribers registered at this
        // moment receive it.
        EventBus.getDefault().post(new PurchaseUpdatedEvent());
    }
}
