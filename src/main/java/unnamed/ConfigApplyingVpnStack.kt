package unnamed

import android.content.Context
import com.calrator.androidclient.BaseVpnApplication
import org.greenrobot.eventbus.EventBus

class ConfigApplyingVpnStack(
    eventBus: EventBus,
    private val appContext: Context
) : VpnLogicStackHolder(eventBus) {

    /**
     * Copies saved protocols, auto-reconnect and allowed network types into the new stack before
     * the holder stores it.
     */
    override fun onLogicStackCreated(vpnLogicStack: VpnLogicStack) {
        super.onLogicStackCreated(vpnLogicStack)

        // The cast requires the application to be a BaseVpnApplication.
        val app = appContext.applicationContext as BaseVpnApplication
        val prefs = app.appComponent.vpnPreferences()
        // Setting allowedProtocols throws if the saved protocol set is empty.
        vpnLogicStack.profileSource.allowedProtocols = prefs.vpnProtocols
        vpnLogicStack.vpnActionHandler.enabled = prefs.isAutoReconnect
        val vpnSettings = vpnLogicStack.settings
        vpnSettings.networksToEncrypt = prefs.allowedNetworkTypes

    }
}
