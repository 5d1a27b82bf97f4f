/*
 * Each pingHost call configures a fresh PingBuilder for the host, builds it once and copies the
 * outcome's fields into a PingResult.
 */
package unnamed

class HostPinger : NetworkPinger {

    override fun pingHost(host: String, count: Int, delay: Int, timeout: Int): PingResult {
        // A new builder is made on each call, so settings never carry over from one ping to the
        // next.
        val builder = PingBuilder.create(host)
        builder.setDelay(delay)
        builder.setTimeout(timeout)
        builder.setCount(count)
        // Delay, timeout and count go to PingBuilder unchanged, in its units.
        return toResult(builder.build())
    }

    /**
     * The average response time is narrowed with toInt, so precision may be lost.
     */
    private fun toResult(result: PingOutcome): PingResult {
        return PingResult(
            responseTimeMillis = result.duration.toInt(),
            isReachable = result.reachable,
            host = result.address,
            error = result.message
        )
    }

}
