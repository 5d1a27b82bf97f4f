/*
 * A step-1 int range from start to endInclusive, where any range with first greater than last is
 * empty.
 */
package unnamed

internal class IntRange(start: Int, endInclusive: Int) : IntProgressionBase(start, endInclusive, 1), Sortable<Int> {

    override val start: Int get() = first
    override val endInclusive: Int get() = last
    override fun isEmpty(): Boolean = first > last

    /**
     * All empty ranges are equal and hash to -1, so 1..0 equals 5..2.
     */
    override fun equals(other: Any?): Boolean = other is IntRange && (isEmpty() && other.isEmpty() ||
        first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * first + last

    override fun toString(): String = "$first..$last"

    companion object {

        val empty: IntRange get() = IntRange.EMPTY
        private val EMPTY = IntRange(1, 0)
    }
}
