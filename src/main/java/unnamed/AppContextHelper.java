package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calrator.androidclient.BaseVpnApplication;

public class AppContextHelper extends AppEnvironment {
    private final BaseVpnApplication app;

    public AppContextHelper(BaseVpnApplication application) {
        super(application);
        app = application;
    }

    /**
     * Uses the default preferences of the application. getApp and getApplicationContext return that same
     * application object.
     */
    SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    BaseVpnApplication getApp() {
        return app;
    }

    Context getApplicationContext() {
        return app;
    }
}
