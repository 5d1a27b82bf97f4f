package unnamed

import android.content.Context
import com.calrator.androidclient.BaseVPNApplication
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

        // The cast requires the application to be a BaseVPNApplication.
        val app = appContext.applicationContext as BaseVPNApplication
        val prefs = app.dependenciesComponent.vpnPreferences
        // Setting backends throws if the saved protocol set is empty.
        vpnLogicStack.profileSource.backends = prefs.vpnProtocols
        vpnLogicStack.vpnActionHandler.autoReconnect = prefs.isAutoReconnect
        val vpnSettings = vpnLogicStack.settings
        vpnSettings.allowedNetworkTypes = prefs.allowedNetworkTypes

    }
}
