/*
 * Runs OpenVPN through the bundled OpenVPN service and turns its global status callbacks into
 * StateChange events for a single listener. Construction binds to the service and registers the
 * state and log listeners. startWithServer rewrites the selected profile to use one server and
 * launches it, stop halts the process and the service, and release undoes everything construction
 * set up. Failure messages in the log are kept in blockReason, so the next not-connected state
 * reports that cause instead of a plain drop.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.core.androidclient.util.LogRouter
import de.blinkt.openvpn.R
import de.blinkt.openvpn.core.AbstractVpnService
import de.blinkt.openvpn.core.LogItem
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VPNLaunchHelper
import de.blinkt.openvpn.core.VpnStatus

internal class OpenVpnConnection(private val context: Application, selectedProfile: Int) : VpnConnection {
    /**
     * Receives every translated state change; it is null after release, so later callbacks reach
     * no one.
     */
    private var listener: StateChangeHandler? = null
    /**
     * Cause taken from the log or from a revoke state; the next disconnect uses it and then clears
     * it.
     */
    private var blockReason: VpnErrorType? = null
    /**
     * Set when the bind completes; until then stop can only stop the service.
     */
    private var vpnService: OpenVPNService? = null
    /**
     * Index into ProfileManager's profile list, checked against the list size in startWithServer.
     */
    override var profileIndex = 0
    /**
     * Maps OpenVPN levels: connected becomes Connected, the three connecting levels become
     * ConnectRequested, an auth failure or not-connected becomes Disconnected, and a permission
     * revoke is only recorded; all other levels are ignored.
     */
    private val stateListener = object : VpnStatus.StateListener {
        override fun updateState(
            state: String?,
            logmessage: String?,
            localizedResId: Int,
            level: VpnStatus.ConnectionStatus?
        ) {
            LogRouter.logInfo(ownerClass, "Received state change: $level, state: $state, logmessage: $logmessage")
            val stateChanged = when (level) {
                VpnStatus.ConnectionStatus.LEVEL_CONNECTED -> StateChange.Connected()
                VpnStatus.ConnectionStatus.LEVEL_START,
                VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
                VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED -> StateChange.ConnectRequested()
                VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED -> StateChange.Disconnected(VpnErrorType.AUTH_FAILED)
                // For example, after a TUN error line in the log, LEVEL_NOTCONNECTED gives
                // Disconnected(TUN_SETUP_ERROR); with no recorded cause it gives DROP.
                VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED -> StateChange.Disconnected(blockReason ?: VpnErrorType.DROP)
                VpnStatus.ConnectionStatus.LEVEL_REVOKE_VPN_PERMISSIONS -> {
                    // Sends no event; the revoke becomes the cause reported with the next
                    // not-connected state.
                    blockReason = VpnErrorType.REVOKE_PERMISSIONS
                    null
                }
                else -> null
            }
            stateChanged?.let {
                // Each disconnect is first announced as DisconnectRequested, then the engine is
                // stopped and the cause cleared before Disconnected is sent, so an old cause never
                // carries into a later session.
                if (it is StateChange.Disconnected) {
                    listener?.handleStateChange(StateChange.DisconnectRequested(), this@OpenVpnConnection)
                    stop()
                    blockReason = null
                }
                listener?.handleStateChange(it, this@OpenVpnConnection)
            }
        }
    }
    /**
     * Every log line is forwarded as a warning and checked for failure markers.
     */
    private val logListener = object : VpnStatus.LogListener {
        override fun newLog(itemToLog: LogItem) {
            val logMessage = itemToLog.getString(context)
            LogRouter.logWarning(ownerClass, logMessage)
            if (logMessage.contains("CANNOT LINK EXECUTABLE") ||
                logMessage.contains("ERROR: Cannot open TUN")
            ) {
                blockReason = VpnErrorType.TUN_SETUP_ERROR
            }
            // Matches against the localized revoke message string from the app's resources.
            if (logMessage.contains(context.getString(R.string.permission_revoked))) {
                blockReason = VpnErrorType.REVOKE_PERMISSIONS
            }
        }
    }
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, binder: IBinder) {
            try {
                // If the binder is not the OpenVPN LocalBinder, the cast fails, the error is
                // logged and vpnService stays null.
                vpnService = (binder as OpenVPNService.LocalBinder).service
            } catch (e: Exception) {
                LogRouter.logWarning(
                    ownerClass, "Failed to bind OpenVPN service, please check service intent", e
                )
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Losing the service is treated as a disconnect with no specific cause, reported as a
            // shutdown is (Disconnecting first), so a connected or connecting state ends too.
            vpnService = null
            listener?.handleStateChange(StateChange.DisconnectRequested(), this@OpenVpnConnection)
            listener?.handleStateChange(StateChange.Disconnected(), this@OpenVpnConnection)
        }
    }

    override val protocol: VpnType
        get() = VpnType.OPEN_VPN
    /**
     * Class used to tag every log line from this connection.
     */
    private val ownerClass: Class<OpenVpnConnection>
        get() = OpenVpnConnection::class.java

    init {
        profileIndex = selectedProfile
        // The factory is set statically on AbstractVpnService, so it affects every service
        // instance, not only this connection.
        AbstractVpnService.setConfigureIntentFactory(ConfigureIntentFactory)
        bindVpnService(context)
        VpnStatus.addStateListener(stateListener)
        VpnStatus.addLogListener(logListener)
    }

    /**
     * Unbinding a connection that is not bound throws; the exception is caught and only logged.
     */
    private fun unbindVpnService() {
        try {
            context.unbindService(serviceConnection)
        } catch (e: Exception) {
            LogRouter.logVerbose(
                ownerClass, "OpenVPNService is not bound, but trying to unbind: ${e.message}"
            )
        }
    }

    override fun setListener(listener: StateChangeHandler?) {
        this.listener = listener
    }

    override fun stop(): Boolean {
        var stopVpnSucceeded = false
        // Without a service handle or management interface, the result stays false and only the
        // service stop below runs.
        if (vpnService?.management != null) {
            stopVpnSucceeded = vpnService?.management?.stopVPN(false) ?: false
            vpnService?.forceStopOpenVpnProcess()
        }
        // The service is stopped in every case, even when the management stop returned false.
        context.stopService(Intent(context, OpenVPNService::class.java))
        return stopVpnSucceeded
    }

    private fun bindVpnService(context: Context) {
        // Binding is skipped when a service handle already exists; BIND_AUTO_CREATE creates the
        // service if it is not running.
        if (vpnService == null) {
            val intent = Intent(context, OpenVPNService::class.java)
            intent.action = "de.blinkt.openvpn.START_SERVICE"
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    override fun startWithServer(server: String): Boolean {
        val profileManager = ProfileManager.getInstance(context)
        // Copies the profiles into a new list before checking and indexing it.
        val profileList = ArrayList(profileManager.profiles)
        if (profileList.isEmpty()) {
            LogRouter.logVerbose(ownerClass, "Failed to start openvpn, vpn profiles are empty!")
            return false
        }
        // Rejects indices past the end; with 2 profiles, index 2 fails because the last valid
        // index is 1.
        if (profileIndex > profileList.size - 1) {
            LogRouter.logVerbose(
                ownerClass, "Failed to start openvpn, " + "selected profile number ($profileIndex) is greater, than total " + "number of profiles (${profileList.size})!"
            )
            return false
        }
        val profile = profileList[profileIndex]
        val connections = profile.mConnections
        //Disable retry to change vpn server when failure or profile configured to hardly connect
        //to only one server
        connections[0].mServerName = server
        connections[0].mConnectTimeout = 40
        profile.mConnectRetry = "0"
        profile.mConnectRetryMax = "1"
        profile.mConnectRetryMaxTime = "1"
        // Saves the rewritten server, timeout and retry settings to the stored profile, so later
        // reads of that profile see them too.
        profileManager.saveProfile(context, profile)
        VPNLaunchHelper.startOpenVpn(profile, context)
        LogRouter.logInfo(ownerClass, "started OpenVpn Service")
        return true
    }

    override fun release() {
        // Teardown order: stop the engine, unbind the service, remove the global listeners, drop
        // the listener, then pause briefly.
        stop()
        unbindVpnService()
        VpnStatus.removeStateListener(stateListener)
        VpnStatus.removeLogListener(logListener)
        setListener(null)
        waitThreadJobs()
    }

    private fun waitThreadJobs() {
        val className = ownerClass.simpleName
        try {
            // Pauses the calling thread for a fixed 100 ms; an interruption is logged instead of
            // thrown.
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            LogRouter.logWarning(ownerClass, "Error while waiting release $className", e)
        }
    }
}
