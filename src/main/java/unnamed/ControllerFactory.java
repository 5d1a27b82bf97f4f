package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Builds what runs once the app has started: the first-run analytics event. */
public class ControllerFactory {
    public Updatable create(Context context, CompositeListener analytics, SharedPreferences preferences) {
        return new FirstRunTracker(context, analytics, preferences);
    }
}
