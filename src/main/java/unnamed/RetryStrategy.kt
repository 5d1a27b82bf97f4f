/*
 * Backoff state: nextDelay returns initialTime first and then multiplies the previous delay by
 * progressionRate, counting attempts so that canRetry caps them, and reset restores the starting
 * state. As a data class, equals and hashCode use only the three constructor values, not the
 * counters.
 */
package unnamed

data class RetryStrategy(
    val initialTime: Long,
    val maxRetryCount: Int,
    val progressionRate: Float
) : Backoff {

    private var attempts = 0
    private var lastDelay = NO_TIME

    override fun reset() {
        this.attempts = 0
        this.lastDelay = NO_TIME
    }

    override fun nextDelay(): Long {
        // Example: initialTime 1000 and rate 1.5 give 1000, 1500, 2250, with toLong truncating
        // fractions. If a product truncates to 0, the next call starts over at initialTime.
        if (this.lastDelay > NO_TIME) this.lastDelay = (this.lastDelay * this.progressionRate).toLong()
        else this.lastDelay = this.initialTime
        this.attempts++

        return this.lastDelay
    }

    /**
     * Turns false after maxRetryCount nextDelay calls, and stays false until reset.
     */
    override fun canRetry(): Boolean {
        return this.attempts < this.maxRetryCount
    }

    override fun toString(): String {
        return "RetryStrategy(initialTime=$initialTime, maxRetryCount=$maxRetryCount, progressionRate=$progressionRate)"
    }

    companion object {

        private val NO_TIME = 0L
    }
}
