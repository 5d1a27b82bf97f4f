/*
 * Turns an OpenVPN config stream into a named VpnProfile with the OpenVPN ConfigParser, logging a
 * warning and returning null on any failure.
 */
package unnamed

import android.content.Context
import com.core.androidclient.util.LogRouter
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Reads an OpenVPN config file into an OpenVPN profile with the given name; null when the config
 * cannot be read.
 */
class OpenVpnProfileParser {
    fun parse(input: InputStream, name: String, context: Context): VpnProfile? {
        return try {
            val parser = ConfigParser()
            // Reads the stream as UTF-8; use closes the reader and, with it, the caller's input
            // stream.
            InputStreamReader(input, Charsets.UTF_8).use { parser.parseConfig(it) }
            parser.convertProfile().also { it.mName = name }
        } catch (e: Exception) {
            LogRouter.logWarning(OpenVpnProfileParser::class.java, "failed to parse OpenVPN profile $name", e)
            null
        }
    }
}
