package unnamed

/**
 * A closed range of values from [start] to [endInclusive]; T must be comparable to itself.
 */
interface Sortable<T : Comparable<T>> {
    val start: T
    val endInclusive: T

    operator fun contains(value: T): Boolean = value >= start && value <= endInclusive

    fun isEmpty(): Boolean = start > endInclusive
}
