package unnamed

import com.core.androidclient.util.VpnPreferences

/**
 * Returns the IPs from VpnPreferences's API lookup; nothing is cached here.
 */
class ApiCloudIpSource : CloudIpSource {
    override val cloudIps: List<String>
        get() = VpnPreferences.getApiVpnIpAddresses()
}
