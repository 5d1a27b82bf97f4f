/*
 * Wraps reading, editing and committing SharedPreferences behind an interface.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferencesAccess {
    SharedPreferences.Editor edit();
    boolean commit(SharedPreferences.Editor editor);
    SharedPreferences get();
}
