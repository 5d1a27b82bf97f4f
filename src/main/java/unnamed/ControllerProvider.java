package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class ControllerProvider implements b30<Updatable> {
    /**
     * The message given to d30.a says this provider must not return null, so create must not yield
     * null.
     */
    public static Updatable provideController(ControllerFactory instance, Context context, CompositeListener bus, SharedPreferences preferences) {
        Updatable updatable = instance.create(context, bus, preferences);
        d30.a(updatable, "Cannot return null from a non-@Nullable @Provides method");
        return updatable;
    }
}
