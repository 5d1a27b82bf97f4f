package unnamed

import com.core.androidclient.util.LogRouter
import okhttp3.ConnectionSpec
import okhttp3.Request
import java.net.HttpURLConnection

class WalledGardenChecker(private val httpClientProvider: HttpClientProvider) : DefaultWalledGardenDetector() {

    /**
     * A positive result from the base check is returned without making the network request.
     */
    override fun isConnected(): Boolean {
        return if (super.isConnected()) {
            true
        } else {
            perform()
        }
    }

    private fun perform(): Boolean {
        val request: Request = Request.Builder().get().url(walledGardenUrl).build()
        return try {
            httpClientProvider.getHttpClient().newBuilder()
                .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT)).build()
                .newCall(request).execute().use { response ->
                // Returns true only for HTTP 204 with a body whose length is exactly zero. An
                // unknown length (-1), a missing body, any other code or an exception all give
                // false. The response is closed either way.
                response.code == HttpURLConnection.HTTP_NO_CONTENT && response.body?.let { it.contentLength() == 0L } ?: false
            }
        } catch (ex: Exception) {
            LogRouter.logVerbose(this@WalledGardenChecker::class.java, "Failed perform walled garden check, network is limited: $ex")
            false
        }
    }

    private val walledGardenUrl = System.getProperty("snvpn.walled_garden.url", "https://api.vpn-service.example/generate_204")

}
