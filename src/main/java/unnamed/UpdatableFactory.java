/*
 * Static provider that hands the context, bus and shared preferences to AccountModule.create and
 * returns the resulting Updatable. If create returns null, it throws NullPointerException instead
 * of returning.
 */
package unnamed;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

public final class UpdatableFactory {
    /**
     * The message given to Preconditions.checkNotNull says this provider must not return null, so create must not yield
     * null.
     */
    public static Updatable provideUpdatable(AccountModule instance, Context context, CompositeListener bus, SharedPreferences preferences) {
        Updatable updatable = instance.create(context, bus, preferences);
        Preconditions.checkNotNull(updatable, "Cannot return null from a non-@Nullable @Provides method");
        return updatable;
    }
}
