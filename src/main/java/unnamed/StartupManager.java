/*
 * Keeps one StartupManager per application object, and its initialize runs the graph's Updatable
 * once per call. getInstance is synchronized and casts the application context to
 * BaseVpnApplication, so any other application type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.BaseVpnApplication;

/** Start-up work of the main process: the first-run report. */
public class StartupManager {
    private static StartupManager instance;
    private final BaseVpnApplication application;

    private StartupManager(BaseVpnApplication application) {
        this.application = application;
    }

    public static synchronized StartupManager getInstance(Context context) {
        // Compares by identity, so a different application object replaces the cached manager and
        // a stale application is never reused.
        if (instance == null || instance.application != context.getApplicationContext()) {
            instance = new StartupManager((BaseVpnApplication) context.getApplicationContext());
        }
        return instance;
    }

    public void initialize() {
        application.getAppComponent().getUpdatable().update();
    }
}
