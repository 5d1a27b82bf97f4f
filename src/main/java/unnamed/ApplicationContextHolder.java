/*
 * Keeps the application context of the Context it is given, so a holder does not pin a short-lived
 * context such as an activity. If getApplicationContext() returns null, it falls back to the given
 * context itself.
 */
package unnamed;

import android.content.Context;

/** Base of the helpers that work with the application context. */
public class ApplicationContextHolder {
    private final Context context;

    public ApplicationContextHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
