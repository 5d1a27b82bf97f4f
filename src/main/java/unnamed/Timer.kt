package unnamed

/**
 * Tracks elapsed time as a Long, with reset and activity checks.
 */
interface Timer {
    fun reset()
    fun isActive(): Boolean
    fun getElapsed(): Long
}
