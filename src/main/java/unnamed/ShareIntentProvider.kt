/*
 * Supplies the Intent that ShareLauncher checks and then starts to share content.
 */
package unnamed

import android.content.Intent

interface ShareIntentProvider {
    val intent: Intent
}
