/*
 * Makes a new AnalyticsTracker from the given context on every call.
 */
package unnamed;

import android.content.Context;

/** Module of the Google Analytics tracker. */
public class AnalyticsModule {
    AnalyticsTracker provideAnalyticsTracker(Context context) {
        return new AnalyticsTracker(context);
    }
}
