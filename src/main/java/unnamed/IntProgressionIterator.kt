/*
 * Walks an int progression from start by step up to last, and ends after last is returned.
 */
package unnamed

internal class IntProgressionIterator(start: Int, private val last: Int, private val step: Int) : IntIterator() {
    private var inProgress = if (step > 0) start <= last else start >= last
    private var next: Int = if (inProgress) start else last

    override fun hasNext(): Boolean {
        return inProgress
    }

    override fun nextInt(): Int {
        val value = next

        // Returning last clears inProgress. For an empty progression next already equals last, so
        // the first nextInt throws.
        if (value == last) {
            if (!inProgress) throw java.util.NoSuchElementException()
            inProgress = false
        } else {
            next += step
        }

        return value
    }
}
