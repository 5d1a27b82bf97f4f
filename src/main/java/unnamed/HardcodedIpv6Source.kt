/*
 * Exposes the AppConstants IPv6 set as a list, rebuilt on every cloudIps read.
 */
package unnamed

import com.calrator.androidclient.util.AppConstants

class HardcodedIpv6Source : CloudIpSource {
    override val cloudIps: List<String>
        get() {
        val set: Set<String> =
            AppConstants.getHarcodedIpsV6()
        return set.toList()
    }
}
