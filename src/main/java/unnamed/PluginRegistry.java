/*
 * Lazily builds and caches one list of analytics loggers and one CompositeListener for reuse.
 * getPlugins fills the list on its first call and passes that same list to getHelper, which
 * creates the helper only if none exists yet, so later calls return the cached objects unchanged.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.calrator.androidclient.BaseVpnApplication;

public class PluginRegistry {

    private List<AnalyticsLogger> plugins;
    private CompositeListener helper;

    public CompositeListener getHelper(Context context,
                                     List<AnalyticsLogger> plugins) {
        // The first call fixes the helper, and later calls ignore their context and plugins
        // arguments.
        if (helper == null) {
            helper = new CompositeListener(context, plugins);
        }
        return helper;
    }

    public List<AnalyticsLogger> getPlugins(Context context) {
        if (plugins == null) {
            plugins = new ArrayList<>();
            // The context must be the BaseVpnApplication instance, or this cast throws
            // ClassCastException.
            BaseVpnApplication app = (BaseVpnApplication) context;
            plugins.add(app.getAppComponent().analyticsTracker());
            // The helper is built over this same list, so it also reaches the plugins added below.
            plugins.add(new BillingAnalyticsTracker(context, getHelper(context, plugins)));
            plugins.add(new DefaultAnalyticsLogger(context));
            plugins.add(new FirebaseBillingAnalytics(context));
        }
        return plugins;
    }
}
