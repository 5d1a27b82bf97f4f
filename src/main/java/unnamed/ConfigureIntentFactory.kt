/*
 * Supplies the PendingIntent that opens the activity intent built by the application's VPN
 * component.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import de.blinkt.openvpn.core.IVpnConfigureIntentFactory

object ConfigureIntentFactory : IVpnConfigureIntentFactory {
    override fun createConfigureIntent(context: Context): PendingIntent {
        // Throws ClassCastException if the application is not CoreApplication.
        val app = context.applicationContext as CoreApplication
        val intent = app.getVpnComponent().intentFactory.createIntent(context)
        // With request code 0 and FLAG_UPDATE_CURRENT, repeat calls reuse one PendingIntent and
        // replace its extras; FLAG_IMMUTABLE keeps senders from changing it.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
