/*
 * Holds the application context and builds analytics clients from it.
 */
package unnamed;

import android.content.Context;

/** Builds the analytics client. */
public class AnalyticsBuilder {
    private final Context context;

    private AnalyticsBuilder(Context context) {
        // Stores the application context, so neither the builder nor its clients hold an activity.
        this.context = context.getApplicationContext();
    }

    public static AnalyticsBuilder builder(Context context) {
        return new AnalyticsBuilder(context);
    }

    public AnalyticsClient build(Context context, String domain, String endpoint) {
        return new AnalyticsClient(this.context, domain, endpoint);
    }
}
