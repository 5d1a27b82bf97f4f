/*
 * Builds a view intent for this app's store listing. It prefers the market: scheme and falls back
 * to the web listing when nothing on the device resolves that scheme.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.core.androidclient.util.LogRouter

class PlayStoreReviewIntentFactory: ReviewIntentFactory {

    override fun createReviewIntent(context: Context): Intent {
        val marketUri = Uri.parse("market://details?id=" + context.packageName)
        var marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
        // resolveActivity returns null when no installed activity accepts market: URIs, so the
        // intent is rebuilt with the https listing URL, which a browser can open.
        if (marketIntent.resolveActivity(context.packageManager) == null) {
            LogRouter.logVerbose(
                PlayStoreReviewIntentFactory::class.java,
                "Open app review requested, but  Google Play Store app isn't installed, review URL will be opened in browser"
            )
            val webUri =
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            marketIntent = Intent(Intent.ACTION_VIEW, webUri)
        }
        return marketIntent
    }
}
