/*
 * Int clamping and range helpers: coerceIn clamps into [min, max] and rejects an empty range,
 * coerceAtLeast and coerceAtMost clamp one side, and downTo builds a step -1 progression.
 */
package unnamed

fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Example: 5.coerceIn(10, 1) throws here because the range is empty, while 5.coerceIn(1, 3)
    // returns 3.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    return when {
        this < minimumValue -> minimumValue
        this > maximumValue -> maximumValue
        else -> this
    }
}

fun Int.coerceAtLeast(minimumValue: Int): Int {
    return if (this < minimumValue) minimumValue else this
}

fun Int.coerceAtMost(maximumValue: Int): Int {
    return if (this > maximumValue) maximumValue else this
}

public infix fun Int.downTo(to: Int): IntProgressionBase {
    return IntProgressionBase.fromClosedRange(this, to, -1)
}

/**
 * The end is exclusive: 0 until 3 builds IntRange(0, 2). Int.MIN_VALUE is handled separately because to
 * - 1 would overflow.
 */
internal infix fun Int.until(to: Int): IntRange {
    if (to <= Int.MIN_VALUE) return IntRange.empty
    return IntRange(this, to - 1)
}
