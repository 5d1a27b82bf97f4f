/*
 * Starts the provider's share intent only when some installed activity can handle it; otherwise it
 * logs the miss and does nothing.
 */
package unnamed

import android.content.Context
import com.core.androidclient.util.LogRouter

class ShareLauncher(private val shareProvider: ShareIntentProvider) {
    fun share(context: Context) {
        val shareIntent = shareProvider.intent
        if (shareIntent.resolveActivity(context.packageManager) == null) {
            LogRouter.logVerbose(
                ShareLauncher::class.java,
                "Intent to share was requested, but no suitable applications was found"
            )
        } else {
            // Starting from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK; the
            // intent is started as the provider built it.
            context.startActivity(shareIntent)
        }
    }
}
