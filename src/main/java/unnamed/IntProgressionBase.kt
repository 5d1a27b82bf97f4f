/*
 * The init block runs before first and last are set, because Kotlin runs initializers in
 * declaration order, so coerceStepped never sees a zero step.
 */
package unnamed

/**
 * A progression of Int values from [first] to [last] by [step]; [last] is the last value actually
 * reached (see coerceStepped). Base of IntRange.
 */
open class IntProgressionBase internal constructor(start: Int, endInclusive: Int, val step: Int) {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    val first: Int = start
    val last: Int = coerceStepped(start, endInclusive, step)

    /**
     * First 5 and last 1 is empty for step 1 but not for step -1.
     */
    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    companion object {
        fun fromClosedRange(rangeStart: Int, rangeEnd: Int, step: Int): IntProgressionBase =
            IntProgressionBase(rangeStart, rangeEnd, step)
    }
}
