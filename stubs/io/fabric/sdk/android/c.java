// Stand-in for Fabric (not served): its logger writes to logcat.
package io.fabric.sdk.android;

import android.util.Log;

public class c {
    private static final Logger LOGGER = new Logger();

    public static Logger g() {
        return LOGGER;
    }

    public static class Logger {
        public void e(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
