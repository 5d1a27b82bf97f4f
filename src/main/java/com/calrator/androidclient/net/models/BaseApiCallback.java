package com.calrator.androidclient.net.models;

import android.accounts.NetworkErrorException;

import com.core.androidclient.util.LogRouter;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.LogoutEvent;

/**
 * Retrofit callback that turns every outcome into exactly one onSuccess or onFailed call.
 * Subclasses implement only those two methods.
 */
public abstract class BaseApiCallback<T extends BaseResponse> implements Callback<T> {
    private final boolean mCheckLoginError;

    public abstract void onFailed(BaseResponse.Error error, Throwable t);

    public abstract void onSuccess(T result);

    public BaseApiCallback(boolean checkLoginError) {
        mCheckLoginError = checkLoginError;
    }

    /**
     * Login-error checking is on unless the other constructor turns it off.
     */
    public BaseApiCallback() {
        mCheckLoginError = true;
    }

    /**
     * Transport failure: onFailed gets only the throwable and a null API error.
     */
    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onFailed(null, t);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.body() != null) {
            T body = response.body();
            // Error code 108 also posts a LogoutEvent(true) event before onFailed runs, but
            // only while login-error checking is enabled.
            if (mCheckLoginError &&
                    !body.isSuccess()
                    && body.getError() != null
                    && body.getError().getCode() == 108) {
                LogRouter.logWarning(getClass(), "Logging out, received invalid session from request: " + call.request());
                EventBus.getDefault().postSticky(new LogoutEvent(true));
            }
            if (body.isSuccess()) {
                onSuccess(response.body());
            } else {
                onFailed(body.getError(), null);
            }
        } else {
            // No parsed body: the raw error text (the status message when there is no error body,
            // as for a success without content) is wrapped in a NetworkErrorException and passed
            // on with a null call, so onFailed sees a null API error.
            okhttp3.ResponseBody errorBody = response.errorBody();

            try {
                String error = errorBody != null ? errorBody.string() : response.message();
                onFailure(null, new NetworkErrorException(error));
            } catch (IOException e) {
                onFailure(null, new NetworkErrorException("Failed to get error body ", e));
            }
        }
    }
}
