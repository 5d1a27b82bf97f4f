/*
 * Returns a new HardcodedIpv6Source as the CloudIpSource on each call.
 */
package unnamed

object ProviderHolder {
    fun createIpSource(): CloudIpSource {
        return HardcodedIpv6Source()
    }
}
