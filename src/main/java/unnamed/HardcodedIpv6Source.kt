package unnamed

import com.calrator.androidclient.util.AppConstants

/**
 * Returns the fixed IPv6 set from AppConstants, converted to a list.
 */
class HardcodedIpv6Source : CloudIpSource {
    override fun getCloudIps(): List<String> {
        val set: Set<String> =
            AppConstants.getHarcodedIpsV6()
        return set.toList()
    }
}
