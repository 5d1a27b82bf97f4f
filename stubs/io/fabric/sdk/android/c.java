// Stand-in for Fabric (not served): its logger writes to logcat; the kits it is started with are kept.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class c {
    private static final Logger LOGGER = new Logger();
    private static volatile List<Object> kits;

    /** Fabric.with: starts Fabric with the given kits. */
    public static void a(Context context, Object... startedKits) {
        kits = Arrays.asList(startedKits);
    }

    public static Logger g() {
        return LOGGER;
    }

    public static class Logger {
        public void e(String tag, String message) {
            Log.d(tag, message);
        }
    }
}
