// Stand-in for Fabric (not served): its logger writes to logcat; starting it with kits does nothing more.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final Logger LOGGER = new Logger();

    /** Fabric.with: the kits are taken and not run. */
    public static void with(Context context, Object... startedKits) {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static class Logger {
        public void e(String tag, String message) {
            // Logs at debug level, where Fabric's logger writes e at error level.
            Log.d(tag, message);
        }
    }
}
