package unnamed

import com.core.androidclient.util.ConfigHelper

class FirebaseIpAddressSource : CloudIpSource {
	/**
	 * Queries ConfigHelper on every access; nothing is cached here.
	 */
	override val cloudIps: List<String> get() = ConfigHelper.getIpAddressesFromFirebase()
}
