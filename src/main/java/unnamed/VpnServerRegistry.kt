package unnamed

import android.content.Context
import com.core.androidclient.util.IntentFactory
import com.calrator.androidclient.BaseVpnApplication
import com.calrator.androidclient.firebase.FirebaseVpnServerProvider
import com.calrator.androidclient.logic.server_select.ApiVpnServerProvider

/**
 * Supplies the VPN server sources and the helpers used by the VPN component.
 */
class VpnServerRegistry(private val context: Context) : VpnComponentFactory() {
    /**
     * Firebase servers come first, followed by the API provider.
     */
    override fun createServerSources() = listOf(
        FirebaseVpnServerProvider,
        context.applicationContext.let { ApiVpnServerProvider(it) }
    )

    /**
     * Context must be a BaseVpnApplication, or the cast throws ClassCastException.
     */
    override fun createWalledGardenDetector(): WalledGardenDetector = (context as BaseVpnApplication).appComponent.walledGardenChecker()

    override fun createIntentFactory(): IntentFactory = HomeScreenIntentFactory()
}
