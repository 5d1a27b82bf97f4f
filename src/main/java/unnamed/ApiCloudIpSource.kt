package unnamed

import com.core.androidclient.util.VpnPreferences

/**
 * Returns the IPs from VpnPreferences's API lookup; nothing is cached here.
 */
class ApiCloudIpSource : CloudIpSource {
    override fun getCloudIps(): List<String> {
        return VpnPreferences.getApiVpnIpAddresses()
    }
}
