/*
 * Lazily creates one ViewHookImpl and returns that same instance on every later call.
 */
package unnamed;

import android.content.Context;

public class ServiceProviderModule {
    private ViewHookImpl viewHook;

    ViewHook provideViewHook(Context context) {
        if (viewHook == null) {
            viewHook = new ViewHookImpl(context);
        }
        return viewHook;
    }
}
