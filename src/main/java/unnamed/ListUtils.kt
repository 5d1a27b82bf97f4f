/*
 * Static wrapper over Collections.singletonList for an immutable one-element list, callable from
 * Java.
 */
package unnamed

import java.util.Collections

internal object ListUtils {
    @JvmStatic
    fun <T> singletonList(o: T): List<T> {
        return Collections.singletonList(o)
    }
}
