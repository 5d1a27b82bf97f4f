/*
 * Anonymous sign-in built on AbstractLoginHelper: it prepares the auto-login API call from device
 * request data and then runs the inherited login flow.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.net.models.login_logout.AutoLoginRequestData;
import com.calrator.androidclient.util.VpnPreferences;

/** Signs the device in anonymously: the backend makes a user and a session for it. */
public class LoginHelper extends AbstractLoginHelper {

    public LoginHelper(Context context, ApiClientSource apiClientSource, VpnPreferences.LoginStore settings,
            ProductId productSource, CompositeListener analytics) {
        super(context, apiClientSource, settings, productSource, analytics);
    }

    public void login() {
        // Builds the request from the context and stores the call in the inherited loginCall field
        // before the base login step runs.
        loginCall = getApi().autoLogin(AutoLoginRequestData.createRequestData(getContext()));
        login("");
    }
}
