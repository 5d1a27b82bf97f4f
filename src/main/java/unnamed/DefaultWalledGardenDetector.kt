/*
 * Tells whether the network reaches the internet or is intercepted by probing URLs over HTTP.
 * isConnected is true as soon as one probe gets through without interception, and false when every
 * probe is blocked or fails.
 */
package unnamed

import com.core.androidclient.util.LogRouter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

open class DefaultWalledGardenDetector : WalledGardenDetector {
    /**
     * Each URL is probed in order; the first probe that is not blocked ends the loop with true.
     */
    private val testUrls = arrayOf(System.getProperty("snvpn.walled_garden.probe_url", "https://clients3.google.com/generate_204"))
	/**
	 * Used for both connect and read, so one probe can take about ten seconds before it fails and
	 * counts as blocked.
	 */
	private val timeoutMillis = 5000



    override fun isConnected(): Boolean {
        for (url in testUrls) {
            if (!isUrlBlocked(url)) {
                return true
            }
        }
        return false
    }

	/**
	 * Redirects are disabled so a portal's redirect arrives as a non-204 code. A non-204
	 * reply with positive Content-Length, or an IOException, returns true (blocked).
	 */
	protected fun isUrlBlocked(urlStr: String): Boolean {
		// Nullable so finally can disconnect whether or not a connection was opened before an
		// exception.
		var httpURLConnection: HttpURLConnection? = null
		try {
			val url = URL(urlStr)
			httpURLConnection = url.openConnection() as HttpURLConnection
			httpURLConnection.instanceFollowRedirects = false
			httpURLConnection.connectTimeout = timeoutMillis
			httpURLConnection.readTimeout = timeoutMillis
			// Caching is off so a stored reply cannot stand in for a live answer.
			httpURLConnection.useCaches = false

			// setup the response
			httpURLConnection.inputStream
			// Reading inputStream first makes HttpURLConnection throw for codes of 400 and up,
			// which lands in the catch. For example, a 200 with a 1,200-byte body counts as
			// blocked, and a 204 never does.
			val responseCode = httpURLConnection.responseCode

			// A non-204 response with content means the request was intercepted.
			return responseCode != HttpURLConnection.HTTP_NO_CONTENT && httpURLConnection.contentLength > 0

		} catch (e: IOException) {
			// Also covers a malformed URL and timeouts, since both are IOExceptions.
			LogRouter.logVerbose(javaClass, "failed to perform walled garden request, probably network is limited: $e")
			return true
		} finally {
			// Disconnects on every path, including exceptions.
			httpURLConnection?.disconnect()
		}
	}


}
