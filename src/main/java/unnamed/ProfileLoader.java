/*
 * Fetches the VPN profile from the subscription API one request at a time, stores it, and
 * announces the outcome as a ProfileEvent on the default EventBus. loadProfile sets
 * connectAfterUpdate and then calls startRequest, which refuses while profileCall is non-null. On
 * success, the callback saves the validity date and login fields, then base64-decodes the profile
 * and parses it with Jackson into a VpnProfileModel. It saves that model, posts
 * ProfileEvent(true), and sends a connect broadcast if one was requested. Every callback exit
 * calls resetState, which clears both the pending call and the connect flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.core.androidclient.util.LogRouter;
import com.core.androidclient.util.VpnPreferences;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.RequestData;
import com.calrator.androidclient.net.models.get_profile.GetProfileResponse;
import com.calrator.androidclient.net.models.get_profile.VpnProfileModel;
import com.calrator.androidclient.util.VpnPreferences.LoginStore;
import com.calrator.androidclient.util.VpnProfileSaver;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ProfileLoader extends SettingsWrapper {

    private CompositeListener errorHandler;
    private ObjectMapper objectMapper;
    private LoginStore loginStore;

    /**
     * Non-null while a request is in flight, which makes startRequest return false.
     */
    private Call<GetProfileResponse> profileCall;
    // Set when the VPN should be started once the profile has been stored.
    private boolean connectAfterUpdate = false;

    public ProfileLoader(Context context, ApiClientSource apiFactory, CompositeListener errorHandler, ObjectMapper objectMapper, LoginStore loginStore) {
        super(context, apiFactory);
        this.errorHandler = errorHandler;
        this.objectMapper = objectMapper;
        this.loginStore = loginStore;
    }

    private void enqueueCallback() {
        profileCall.enqueue(new BaseApiCallback<GetProfileResponse>() {

            @Override
            public void onSuccess(GetProfileResponse response) {
                GetProfileResponse.ProfileResult result = response.getResult();
                // A success that has no result, or no encoded profile, stores nothing and posts no
                // ProfileEvent; it only resets state.
                String encodedProfile = result != null ? result.getVpnProfile() : null;
                if (result != null && encodedProfile != null) {
                    VpnPreferences.setSubscriptionValidTo(getContext(), result.getValidTo());
                    // An empty user id leaves the stored id unchanged.
                    if (!TextUtils.isEmpty(result.getUserId())) {
                        loginStore.setUserId(result.getUserId());
                    }
                    loginStore.setAllowTestAccess(result.getAllowTestAccess());
                    loginStore.setTestAccessButtonLabel(result.getTestAccessButtonLabel());

                    try {
                        // Base64.DEFAULT accepts line breaks in the input. The decoded bytes
                        // become a string using the platform default charset.
                        String decodedProfiles = new String(android.util.Base64.decode(encodedProfile, android.util.Base64.DEFAULT));
                        VpnProfileModel profiles = objectMapper.readValue(decodedProfiles, VpnProfileModel.class);
                        VpnProfileSaver.INSTANCE.saveProfiles(profiles, getContext());
                    } catch (Exception e) {
                        // A decode, parse or save failure posts ProfileEvent(false), reports the
                        // failure and returns before the connect broadcast. The validity date and
                        // login fields written above remain set.
                        LogRouter.logDebug(ProfileLoader.class, "Can't save vpn profile list ", e);
                        EventBus.getDefault().post(new ProfileEvent(false));
                        errorHandler.report(e);
                        resetState();
                        return;
                    }
                    EventBus.getDefault().post(new ProfileEvent(true));
                    LogRouter.logWarning(getClass(), "Getting VPN profile successfully");
                    // Read through the outer instance from inside the callback. It reflects the
                    // latest loadProfile call, even one made after this request started.
                    if (ProfileLoader.this.connectAfterUpdate) {
                        LogRouter.logDebug(getClass(), "Connect vpn after profile updates was requested, starting vpn");
                        // setPackage limits delivery of the broadcast to receivers inside this
                        // app's package.
                        getContext().sendBroadcast(new Intent("com.core.androidclient.util.VpnControlReceiver.ACTION_CONNECT_VPN").setPackage(getContext().getPackageName()));
                    }
                }
                resetState();
            }

            @Override
            public void onFailed(BaseResponse.Error error, Throwable throwable) {
                // Only a non-null throwable is reported. A server error with no throwable is just
                // logged and posted.
                if (throwable != null) {
                    errorHandler.report(throwable);
                }
                String errorMessage = null;
                if (error != null) {
                    errorMessage = error.getDescription();
                }
                LogRouter.logVerbose(getClass(), "Failed result while getting profile: " + errorMessage);
                // errorMessage is null when no error object was given.
                EventBus.getDefault().post(new ProfileEvent(errorMessage));
                resetState();
            }
        });
    }

    private void resetState() {
        this.profileCall = null;
        this.connectAfterUpdate = false;
    }

    /**
     * Returns false and changes nothing while a request is pending. A direct call leaves
     * connectAfterUpdate as it is.
     */
    public boolean startRequest() {
        if (profileCall != null) {
            return false;
        }
        RequestData requestData = RequestData.generateRequestData(getContext());
        profileCall = getApi().getSubscription(requestData);
        enqueueCallback();
        return true;
    }

    public boolean loadProfile(boolean connectAfterLoad) {
        // This is set before startRequest. When a request is already running, startRequest returns
        // false, but the new flag still applies to that running request.
        this.connectAfterUpdate = connectAfterLoad;
        return startRequest();
    }
}
