package unnamed

import com.core.androidclient.util.ConfigHelper

/**
 * Returns the IPs from ConfigHelper's API lookup; nothing is cached here.
 */
class ApiCloudIpSource : CloudIpSource {
    override fun getCloudIps(): List<String> {
        return ConfigHelper.getIpAddressesFromApi()
    }
}
