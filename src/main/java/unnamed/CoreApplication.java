/*
 * Shared application base whose subclasses supply an app id and a VPN component provider. The
 * constructor takes the default event bus, which subclasses read through getEventBus. onCreate
 * then publishes the application context in a static field, initializes Firebase, updates the
 * first-run flag in VPN preferences and applies the PRNG fixes. initDependencies is an empty hook
 * for subclasses.
 */
package unnamed;

import android.content.Context;

import com.core.androidclient.util.VpnPreferences;
import com.google.firebase.FirebaseApp;

import org.greenrobot.eventbus.EventBus;

import de.blinkt.openvpn.core.PRNGFixes;

/**
 * Abstract dependencies for app modules to extend from it
 */

public abstract class CoreApplication extends BaseApplication{

    private EventBus eventBus;

    public abstract String getAppId();

    public abstract VpnComponentProvider getVpnComponent();

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static volatile Context appContext;

    public CoreApplication() {
        getAppId();
        eventBus = EventBus.getDefault();
    }

    protected void initDependencies() {
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        FirebaseApp.initializeApp(this);

        VpnPreferences.updateFirstRunFlag(this);
        PRNGFixes.apply();
    }
}
