/*
 * Parses host or host:port text, IPv6 included, into a HostPort, and formats addresses for URLs.
 */
@file:JvmName("HostParser")

package unnamed

import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

@Throws(UnknownHostException::class)
fun parseHostPort(rawString: String): HostPort {
	val words = rawString.split(":")
	when {
		words.size == 1 -> {
			val host = InetAddress.getByName(rawString)
			return HostPort(host)
		}
		words.size == 2 -> {
			val host = InetAddress.getByName(words[0])
			val port = words[1].toInt()
			return HostPort(host, port)
		}

		// Bracketed IPv6 with a port, e.g. "[::1]:8080": the last part is the port and the
		// bracketed prefix is the host.
		rawString.split("]:").size == 2 -> {
			val port = words.last()
			val host = InetAddress.getByName(rawString.take(rawString.length - port.length - 1))
			return HostPort(host, port.toInt())
		}

		else -> {
			val host = InetAddress.getByName(rawString)
			return HostPort(host)
		}
	}
}

/**
 * IPv6 is bracketed so a port can follow it.
 */
val InetAddress.httpSafeHostAddress: String
	get() = when (this) {
		is Inet6Address -> "[$hostAddress]"
		else -> hostAddress
	}
