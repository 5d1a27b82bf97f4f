package unnamed

import com.core.androidclient.util.VpnPreferences

class FirebaseIpAddressSource : CloudIpSource {
	/**
	 * Queries VpnPreferences on every access; nothing is cached here.
	 */
	override val cloudIps: List<String> get() = VpnPreferences.getVpnIpAddresses()
}
