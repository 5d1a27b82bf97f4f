/*
 * Ping contract defaulting to two pings, no retries and a 500 ms timeout.
 */
package unnamed

interface NetworkPinger {
    fun pingHost(host: String, count: Int = 2, retries: Int = 0, timeoutMillis: Int = 500): PingResult
}
