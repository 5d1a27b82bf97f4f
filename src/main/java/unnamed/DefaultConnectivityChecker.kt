package unnamed

import android.content.Context
import android.content.Intent
import com.core.androidclient.util.IntentFactory

/**
 * The intent that opens the app at its launcher screen, from outside an activity.
 */
class DefaultConnectivityChecker : IntentFactory {
    override fun createIntent(context: Context?): Intent {
        val appContext = context!!.applicationContext
        val intent = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(appContext.packageName)
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
