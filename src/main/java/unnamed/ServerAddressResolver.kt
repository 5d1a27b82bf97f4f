/*
 * Implements ServerAddressFormatter by gathering candidate addresses, pinging each once and
 * returning one address string. Sources are queried in list order and merged into an
 * insertion-ordered set, so duplicates collapse and the first address collected stays first for
 * the fallback.
 */
package unnamed

import com.core.androidclient.util.AppSettings
import com.core.androidclient.util.LogRouter

/**
 * Picks the address to connect to for a location: the addresses that the server sources know for
 * it (for every location when the optimal server is on) are pinged, and the one that answers
 * fastest wins. When none answers, the first known address is used; when none is known, the
 * location's own address.
 */
class ServerAddressResolver(
    private val serverSources: List<VpnServerSource>,
    private val pinger: NetworkPinger,
    private val appSettings: AppSettings
) : ServerAddressFormatter {

    override fun format(serverInfo: ServerInfo): String? {
        val accessGroup = appSettings.accessGroup
        val candidates = LinkedHashSet<String>()
        for (source in serverSources) {
            try {
                // A source that is not ready is skipped. A source that throws is logged and
                // skipped, so one failing source does not stop the others.
                if (!source.checkIsReadyAndUpdate(false)) continue
                candidates += if (appSettings.isOptimalServer) source.getAllIpAddresses(accessGroup)
                              else source.getAllIpAddressesForServer(serverInfo, accessGroup)
            } catch (e: Exception) {
                LogRouter.logWarning(javaClass, "server source $source failed", e)
            }
        }
        if (candidates.isEmpty()) {
            return serverInfo.address
        }
        // Pings run one after another. A ping that throws gives null and is dropped, as are
        // unreachable results. For example, with a at 40 ms, b unreachable and c at 25 ms, c wins.
        val fastest = candidates
            .mapNotNull { host -> ping(host) }
            .filter { it.isReachable }
            .minByOrNull { it.responseTimeMillis }
        // If nothing was reachable, the first collected candidate is returned instead, which is a
        // in the example above.
        return fastest?.host?.hostAddress ?: candidates.first()
    }

    /**
     * One ping with no delay and a 1000 ms timeout. Any exception is logged verbosely and turned
     * into null.
     */
    private fun ping(host: String): PingResult? = try {
        pinger.pingHost(host, PING_COUNT, PING_DELAY_MS, PING_TIMEOUT_MS)
    } catch (e: Exception) {
        LogRouter.logVerbose(javaClass, "ping of $host failed: ${e.message}")
        null
    }

    private companion object {
        const val PING_COUNT = 1
        const val PING_DELAY_MS = 0
        const val PING_TIMEOUT_MS = 1000
    }
}
