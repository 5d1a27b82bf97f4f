/*
 * Pairs an address with an optional port. The text form brackets IPv6 hosts and leaves out the
 * colon when the port is null.
 */
package unnamed

import java.net.InetAddress

class HostPort @JvmOverloads constructor(
	private val address: InetAddress,
	val port: Int? = null
) {
	fun getHostPortString(): String {
		val host = address.httpSafeHostAddress
		if (port != null) {
			return "$host:$port"
		} else {
			return "$host"
		}
	}

	val host: String = address.httpSafeHostAddress

	override fun toString(): String {
		return getHostPortString()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true						// same reference
		if (other !is HostPort) return false				// null or different type
		return address == other.address && port == other.port
	}

	/**
	 * A null port adds 0, which matches equals, where null differs from every number.
	 */
	override fun hashCode(): Int {
		return 31 * address.hashCode() + (port?.hashCode() ?: 0)
	}
}
