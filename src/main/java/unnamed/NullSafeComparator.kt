/*
 * Orders nullable comparables with null first, and the same reference gives 0, so
 * compareNullable(null, 3) is -1.
 */
package unnamed

internal open class NullSafeComparator {

    companion object {

        @JvmStatic
        fun <T : Comparable<T>?> compareNullable(first: T?, second: T?): Int {
            if (first === second) return 0
            if (first == null) return -1
            return if (second == null) 1 else first.compareTo(second)
        }
    }
}
