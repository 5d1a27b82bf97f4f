/*
 * Contract for building a value from an Android context, allowing checked failures.
 */
package unnamed;

import android.content.Context;

public interface ContextLoader<T> {
    T load(Context context) throws Exception;
}
