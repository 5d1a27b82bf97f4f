package unnamed

/**
 * y must be positive; for example -7 % 3 is -1, returned as 2.
 */
private fun floorModPositive(x: Int, y: Int): Int {
    val mod = x % y
    return if (mod >= 0) mod else mod + y
}

/**
 * Calculates the last element actually reached by a progression from [element] to [last] with the given [step].
 * @param step the step of progression, must not be zero.
 */
fun coerceStepped(element: Int, last: Int, step: Int): Int {
    if (step > 0) {
        if (element < last)
            // Example: element 0, last 10, step 3 gives 10 - 1 = 9.
            return last - stepDistance(last, element, step)
    } else if (step < 0) {
        if (element > last)
            return last + stepDistance(element, last, -step)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
    return last
}

private fun stepDistance(element: Int, last: Int, step: Int): Int {
    val distance = floorModPositive(element, step) - floorModPositive(last, step)
    return floorModPositive(distance, step)
}
