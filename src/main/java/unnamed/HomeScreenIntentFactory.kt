/*
 * Builds a new intent for HomeActivity on each call.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.calrator.androidclient.activities.HomeActivity
import com.core.androidclient.util.IntentFactory

/**
 * The intent that opens the home screen from outside an activity; the home screen acts on the
 * extras the caller adds (such as asking for the VPN permission).
 */
class HomeScreenIntentFactory : IntentFactory {
    override fun createIntent(context: Context?): Intent {
        // context!! throws on null. The application context keeps no activity alive, and
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        return Intent(context!!.applicationContext, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
