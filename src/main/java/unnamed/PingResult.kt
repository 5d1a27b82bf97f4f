/*
 * Holds the result of one ping; toSummary shows host and time, so a 42 ms reply reads as the host
 * followed by " - 42 ms".
 */
package unnamed

import java.net.InetAddress

data class PingResult(
    val responseTimeMillis: Int,
    val isReachable: Boolean,
    val host: InetAddress,
    val error: String?
) {
    fun toSummary(): String {
        return "$host - $responseTimeMillis ms"
    }
}
