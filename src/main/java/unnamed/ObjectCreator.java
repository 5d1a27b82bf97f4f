/*
 * A generic factory that builds a T from a Context and a ContextLoader<T>, and may throw any
 * exception.
 */
package unnamed;

import android.content.Context;

public interface ObjectCreator<T> {
    T create(Context context, ContextLoader<T> loader) throws Exception;

}
