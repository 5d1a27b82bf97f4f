/*
 * Runs a login request over one shared Retrofit call and stores what the server returns. login
 * enqueues loginCall with a LoginCallback. On success, applyLoginResult writes the subscription
 * date, user and test-access settings, logs analytics and reloads products. An unresolved host is
 * retried after one second with a clone of the same call, and failureCount is shared across these
 * retries. loginCall must be set before login runs and is set to null when an attempt ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calrator.androidclient.net.models.BaseApiCallback;
import com.calrator.androidclient.net.models.BaseResponse;
import com.calrator.androidclient.net.models.login_logout.LoginResponse;

import org.greenrobot.eventbus.EventBus;

import java.net.UnknownHostException;

import retrofit2.Call;

public abstract class AbstractLoginHelper extends SettingsWrapper {
    /**
     * Shared by every LoginCallback of this helper, so retries of one attempt add to the same
     * count; it goes back to zero on success and whenever an attempt is given up.
     */
    private int failureCount = 0;
    protected ProductId productSource;
    protected CompositeListener analytics;
    protected com.calrator.androidclient.util.VpnPreferences.LoginStore settings;
    /**
     * Package-private so a caller can set it. It must hold a request before login or retryLogin
     * runs.
     */
    Call<LoginResponse> loginCall;

    protected AbstractLoginHelper(Context c,
                                         ApiClientSource apiClientSource,
                                         com.calrator.androidclient.util.VpnPreferences.LoginStore settings,
                                         ProductId productSource,
                                         CompositeListener analytics) {
        super(c, apiClientSource);
        this.settings = settings;
        this.productSource = productSource;
        this.analytics = analytics;
    }

    void retryLogin() {
        // An empty input leaves the user type to the server result, the same as the null input
        // that handleLoginResult passes.
        login("");
    }

    @SuppressLint("StaticFieldLeak")
    private void retryLoginDelayed(final String input) {
        // Sleeps one second on a background thread; onPostExecute then runs on the main thread, so
        // the retry is sent from there.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A Retrofit call that was already enqueued can't be enqueued again, so the retry
                // sends a clone of the same request.
                loginCall
                        .clone()
                        .enqueue(new LoginCallback(input));
            }
        }.execute();
    }

    void login(String input) {
        loginCall.enqueue(new LoginCallback(input));
    }

    protected void handleLoginResult(LoginResponse.LoginResult result) {
        applyLoginResult(result, null);
    }

    private void applyLoginResult(LoginResponse.LoginResult result, String input) {
        com.core.androidclient.util.VpnPreferences.setSubscriptionValidTo(getContext(), result.getValidTo());

        // A non-empty input forces REGULAR and ignores the server's user type; with empty or null
        // input, a null server type keeps the stored one.
        if(!TextUtils.isEmpty(input)) {
            settings.setUserType(PurchaseListener.REGULAR);
        } else if (result.getUserType() != null) {
            settings.setUserType(result.getUserType());
        }

        // User id and session token change only when the result holds a non-empty value, but email
        // and web login are always overwritten, even with null.
        if(!TextUtils.isEmpty(result.getUserId())) {
            settings.setUserId(result.getUserId());
        }

        settings.setUserEmail(result.getUserEmail());
        settings.setWebLogin(result.getWebLogin());

        if(!TextUtils.isEmpty(result.getSession_token())) {
            settings.setSessionToken(result.getSession_token());
        }

        settings.setAllowTestAccess(result.isTestModeAllowed());
        settings.setTestAccessButtonLabel(result.getTestAccessButtonLabel());

        analytics.trackLogin(result.getWebLogin(), null);
        productSource.loadProducts();
    }

    class LoginCallback extends BaseApiCallback<LoginResponse> {
        private String input = "";

        LoginCallback(String input) {
            this.input = input;
        }

        @Override
        public void onSuccess(LoginResponse body) {
            LoginResponse.LoginResult result = body.getResult();
            if(result != null) {
                applyLoginResult(result, input);
                // Only a result that carries data resets the count; a null result leaves it as it
                // was.
                failureCount = 0;
                com.core.androidclient.util.LogRouter.logWarning(LoginCallback.class, "User logged in successfully");
                EventBus.getDefault().postSticky(new NetworkErrorMessageImpl(true));
            } else {
                EventBus.getDefault().postSticky(new RegistrationEvent(false));
                com.core.androidclient.util.LogRouter.logVerbose(LoginCallback.class, "Registration failed - no valid response from server");
            }
            // Cleared on both branches, so a later login needs loginCall to be set again first.
            loginCall = null;
        }

        @Override
        public void onFailed(BaseResponse.Error error, Throwable t) {
            // With no error body the message is null, and the error event then carries null.
            String msg = error != null ? error.getDescription() : null;

            // Counted before the check: failures 1 to 10 retry, and the 11th gives up, so there
            // are at most ten retries. Any other failure starts the count again.
            failureCount ++;
            // An unresolved host is retried after a delay, up to ten times.
            if(t instanceof UnknownHostException) {
                if(failureCount > 10) {
                    failureCount = 0;
                    EventBus.getDefault().postSticky(new NetworkErrorMessageImpl(msg));
                    loginCall = null;
                } else {
                    retryLoginDelayed(input);
                }
            } else {
                com.core.androidclient.util.LogRouter.logVerbose(LoginCallback.class, "Failed login");
                failureCount = 0;
                EventBus.getDefault().postSticky(new NetworkErrorMessageImpl(msg));
                loginCall = null;
            }
        }
    }
}
