/*
 * Array helpers: a fixed-size list view and an in-place sort by comparator.
 */
package unnamed

public fun <T> Array<out T>.asList(): List<T> = java.util.Arrays.asList(*this)

public fun <T> Array<out T>.sortWith(comparator: Comparator<in T>): Unit {
    if (size > 1) java.util.Arrays.sort(this, comparator)
}
