/*
 * Sends a first-run event once per install. update reads a boolean preference that defaults to
 * true. While it is still true, update logs a warning, sends trackFirstRun to the analytics sink,
 * then stores false, so later calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.androidclient.util.LogRouter;

public class FirstRunTracker extends ApplicationContextHolder implements Updatable {

    private CompositeListener analyticsSink;
    private SharedPreferences preferences;

    public FirstRunTracker(
            Context context,
            CompositeListener analyticsSink,
            SharedPreferences preferences) {
        super(context);
        this.analyticsSink = analyticsSink;
        this.preferences = preferences;
    }

    @Override
    public void update() {
        if (isFirstRun()) {
            LogRouter.logWarning(FirstRunTracker.class, "First run app. Send first run event");
            analyticsSink.trackFirstRun();
            // apply changes the in-memory value at once and writes to disk in the background, so
            // an immediate second update already sees false.
            preferences.edit().putBoolean("com.socialnetworkvpn.prefs_first_run", false).apply();
        }
    }

    private boolean isFirstRun() {
        return preferences.getBoolean("com.socialnetworkvpn.prefs_first_run", true);
    }
}
