/*
 * Retry policy: an implementation chooses each delay, when retries stop, and what reset restores.
 */
package unnamed

/**
 * Delays between retries, as a Long each, with reset and a check whether retries remain.
 */
interface Backoff {
    fun reset()
    fun canRetry(): Boolean
    fun nextDelay(): Long
}
