/*
 * Rebuilds every request passing through the OkHttp chain with one User-Agent header that also
 * carries Build.MODEL. header replaces any User-Agent set earlier rather than adding a second one.
 */
package unnamed

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app and the Android version in the User-Agent of every API request.
 */
object UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = "SocialNetworkVPN (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
    }
}
