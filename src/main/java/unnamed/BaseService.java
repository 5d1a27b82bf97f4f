/*
 * Injection happens in onCreate through the application's app component. The fields are null until
 * then, and the application must be a BaseVpnApplication or the cast fails.
 */
package unnamed;

import android.app.Service;

import com.calrator.androidclient.BaseVpnApplication;
import com.calrator.androidclient.util.VpnPreferences;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Base of the app's services: the app graph fills these members when the service is created, so
 * subclasses may use them from their own onCreate on, after calling super.
 */
public abstract class BaseService extends Service {
    protected CompositeListener errorReporter;
    protected ObjectMapper objectMapper;
    protected ApiClientSource apiClient;
    protected VpnPreferences vpnPreferences;
    protected VpnPreferences.LoginStore loginStore;

    @Override
    public void onCreate() {
        super.onCreate();
        ((BaseVpnApplication) getApplicationContext()).getAppComponent().inject(this);
    }
}
