/*
 * Runs a strongSwan IKE connection. startWithServer reads the first stored profile, points it at
 * the given gateway, starts CharonVpnService with its credentials and binds VpnStateService. State
 * reports arrive through serviceConnection and charonStateListener and pass through
 * onCharonStateChanged, which starts or stops the log watcher, keeps lastError and sends a mapped
 * StateChange to stateListener. Lines from charon.log are checked on a single-thread executor, and
 * a TUN failure or auth marker records an error and stops the tunnel. The constructor binds the
 * state service at once, and release tears everything down.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import com.core.androidclient.util.LogRouter
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import org.strongswan.android.logic.CharonVpnService
import org.strongswan.android.logic.IVpnStateListener
import org.strongswan.android.logic.IVpnStateService
import org.strongswan.android.logic.VpnStateService
import unnamed.StateChange.*

class StrongSwanVpnManager(
        context: Application,
        private var order: Int
) : VpnConnection, LogWatcher.LogListener {
    private val application: Application = context

    // Reads and writes the constructor's order value.
    override var profileIndex: Int
        get() = order
        set(profileIndex) {
            order = profileIndex
        }

    override val protocol: VpnType
        get() = StrongSwanVpnManager.backend

    // Returns true only when the state service is bound and disconnect was sent. Otherwise,
    // including after a RemoteException, it stops both services directly and returns false.
    override fun stop(): Boolean {
        // check if strong swan charon service is bound
        try {
            // Copies the field into a local so the null check and the call use one reference, even
            // if onServiceDisconnected clears the field in between.
            val stateService = stateService
            if (stateService != null) {
                stateService.disconnect()
                return true
            }
        } catch (ignored: RemoteException) {
            ignored.printStackTrace()
        }

        // strong swan charon service is not bound, stop it anyway,
        // otherwise it might be still running in the background, without ui interactions
        application.stopService(Intent(application, CharonVpnService::class.java))
        application.stopService(Intent(application, VpnStateService::class.java))
        return false
    }

    private val profileDataSource: ProfileDatabase
    // Single thread, so log-line checks run one at a time in submission order. release shuts it
    // down.
    private val executor: ExecutorService
    private val serviceConnection: ServiceConnection
    private var logWatcher: LogWatcher? = null
    //to detect tunnel setup errors
    val tunErrorPattern: Pattern
    //to detect authentication fails
    val authFailedMarker: String
    // Set in onServiceConnected and cleared in onServiceDisconnected. While it is null, stop stops
    // the services instead of disconnecting.
    private var stateService: IVpnStateService? = null
    // Written by the executor in onLogLine and by the state callbacks, so writes from one thread
    // are seen by the other.
    @Volatile
    private var lastError: VpnErrorType? = null
    //status listener for UI
    var stateListener: StateChangeHandler? = null
        // Changed only through setListener.
        private set

    // Locking profileDataSource keeps open, read and close from interleaving with another call on
    // this instance, and close runs even if reading throws. Any exception, such as first() on an
    // empty profile list, is caught below and returns false.
    override fun startWithServer(serverAddress: String): Boolean {
        return try {
            var vpnProfile: IkeConfig
            synchronized(profileDataSource) {
                profileDataSource.open()
                vpnProfile = try {
                    profileDataSource.allVpnProfiles.first()
                } finally {
                    profileDataSource.close()
                }
            }
            if (vpnProfile == null) {
                LogRouter.logVerbose(javaClass, "Failed to start StrongSwan, vpn profile is missing!")
                false
            } else {
                //set server IP address
                vpnProfile.gateway = serverAddress
                //start StrongSwan service
                startCharonService(vpnProfile)
                //bind to charon service in order to get state changes
                bindCharonService(application)
                LogRouter.logInfo(javaClass, "Started StrongSwan service, connection should start shortly")
                true
            }
        } catch (ex: Exception) {
            LogRouter.logInfo(StrongSwanVpnManager::class.java, "Failed to start StrongSwan service", ex)
            false
        }
    }

    // The order matters. The log watcher stops first so no new lines are queued, and shutdownNow
    // drops pending checks. Then the tunnel is stopped, the service unbound and stopped, and the
    // listener cleared so no later callback reaches the UI. The 100 ms sleep blocks the caller.
    override fun release() {
        stopLogWatcher()
        executor.shutdownNow()
        stop()
        unbindCharonService()
        setListener(null)
        // give strongSwan a moment to run its disconnect routine
        try {
            Thread.sleep(100)
        } catch (e: InterruptedException) {
            LogRouter.logWarning(StrongSwanVpnManager::class.java, "Error while waiting release " + StrongSwanVpnManager::class.java.simpleName, e)
        }
    }

    // Built fresh on each read from the app's files directory.
    private val logFile: File
        private get() = File(application.filesDir, "charon.log")

    // Called on LogWatcher's reader thread, and the work moves to the executor so stop() and
    // logging don't block reading. The TUN pattern must match the whole line, while the auth
    // marker may appear anywhere. For example, a line containing AUTH_FAILED sets AUTH_FAILED and
    // stops the tunnel.
    override fun onLogLine(line: String) {
        executor.submit {
            LogRouter.logWarning(StrongSwanVpnManager::class.java, "SS: $line")
            if (tunErrorPattern.matcher(line).matches()) {
                LogRouter.logError(StrongSwanVpnManager::class.java, "charon TUN issue")
                lastError = VpnErrorType.TUN_SETUP_ERROR
                stop()
            } else if (line.contains(authFailedMarker)) {
                lastError = VpnErrorType.AUTH_FAILED
                stop()
            }
        }
    }

    private fun startLogWatcher() {
        //make sure no duplicates exist
        stopLogWatcher()

        //bind to log scanner and watch for failures
        val watcher = LogWatcher(logFile)
        watcher.setListener(this)
        watcher.start()

        logWatcher = watcher
    }

    // The listener is detached before stopping, so a line the reader thread is still handling is
    // no longer forwarded here.
    private fun stopLogWatcher() {
        logWatcher?.setListener(null)
        logWatcher?.stop()
        logWatcher = null
    }

    override fun setListener(listener: StateChangeHandler?) {
        stateListener = listener
    }

    // unbindService throws IllegalArgumentException when nothing is bound. Both cases are only
    // logged, and the services are stopped either way.
    private fun unbindCharonService() {
        try {
            stateService?.unregisterListener(charonStateListener)
            application.unbindService(serviceConnection)
        } catch (e: RemoteException) {
            LogRouter.logVerbose(StrongSwanVpnManager::class.java, "Trying to unbind not bound strong swan service: " + e.message)
        } catch (e: IllegalArgumentException) {
            LogRouter.logVerbose(StrongSwanVpnManager::class.java, "Trying to unbind not bound strong swan service: " + e.message)
        }
        application.stopService(Intent(application, CharonVpnService::class.java))
        application.stopService(Intent(application, VpnStateService::class.java))
    }

    // BIND_AUTO_CREATE starts VpnStateService if it isn't running, and the binder arrives later in
    // serviceConnection.onServiceConnected.
    private fun bindCharonService(context: Context) {
        context.bindService(Intent(context, VpnStateService::class.java), serviceConnection,
                Context.BIND_AUTO_CREATE)
    }

    // Passes the profile id, credentials and the gateway set in startWithServer as intent extras.
    private fun startCharonService(vpnProfile: IkeConfig) {
        val b = Bundle()
        b.putLong("_id", vpnProfile.id)
        b.putString("username", vpnProfile.username)
        b.putString("password", vpnProfile.password)
        b.putString("gateway", vpnProfile.gateway)
        val intent = Intent(application, CharonVpnService::class.java)
        intent.putExtras(b)
        application.startService(intent)
    }

    // Example: DISCONNECTING with no log error and errorState AUTH_FAILED sets lastError to
    // AUTH_FAILED and sends DisconnectRequested. A later DISABLED with NO_ERROR then sends
    // Disconnected(AUTH_FAILED), because lastError is only cleared on CONNECTING. With no recorded
    // error, a disconnect maps to DROP.
    private fun onCharonStateChanged(state: VpnStateService.State, errorState: VpnStateService.ErrorState) {
        LogRouter.logWarning(this.javaClass, "SS: Charon state changed to $state")
        val notifyState: StateChange
        when (state) {
            VpnStateService.State.DISABLED -> stopLogWatcher()
            VpnStateService.State.CONNECTING -> {
                //reset last error state on new connection
                lastError = null
                startLogWatcher()
            }
            VpnStateService.State.DISCONNECTING -> if (lastError == null) {
                //extract error from charon last state
                lastError = mapErrorState(errorState)
            }
            else -> {
            }
        }
        notifyState = mapState(state, lastError ?: mapErrorState(errorState))
        stateListener?.handleStateChange(notifyState, this)
    }

    // Both auth codes become AUTH_FAILED, and TUN and generic failures become TUN_SETUP_ERROR.
    // Every other code, NO_ERROR included, becomes DROP.
    private fun mapErrorState(errorState: VpnStateService.ErrorState): VpnErrorType {
        return when (errorState) {
            VpnStateService.ErrorState.AUTH_FAILED, VpnStateService.ErrorState.PEER_AUTH_FAILED -> VpnErrorType.AUTH_FAILED
            VpnStateService.ErrorState.TUN_SETUP_FAILED, VpnStateService.ErrorState.GENERIC_ERROR -> VpnErrorType.TUN_SETUP_ERROR
            else -> VpnErrorType.DROP
        }
    }

    // errorType only affects the DISABLED and fallback branches, and it defaults to DROP when a
    // caller leaves it out, as onServiceConnected does.
    private fun mapState(state: VpnStateService.State, errorType: VpnErrorType = VpnErrorType.DROP): StateChange {
        return when (state) {
            VpnStateService.State.CONNECTING -> ConnectRequested()
            VpnStateService.State.CONNECTED -> Connected()
            VpnStateService.State.DISCONNECTING -> DisconnectRequested()
            VpnStateService.State.DISABLED -> Disconnected(errorType)
            else -> Disconnected(errorType)
        }
    }

    //Listener for charon service state changes
    private val charonStateListener: IVpnStateListener.Stub = object : IVpnStateListener.Stub() {
        // Does nothing once the service has been disconnected. The service's int codes become enum
        // constants by their position in values().
        @Throws(RemoteException::class)
        override fun onStateChanged() {
            if (stateService == null) {
                return
            }
            val state = VpnStateService.State.values()[stateService!!.state]
            val errorState = VpnStateService.ErrorState.values()[stateService!!.errorState]
            LogRouter.logInfo(this.javaClass, "SS: state updated to $state errorState $errorState")

            onCharonStateChanged(state, errorState)

            //If error occurs - stop vpn immediately
            if (state == VpnStateService.State.CONNECTING) {
                if (errorState != VpnStateService.ErrorState.NO_ERROR) {
                    LogRouter.logVerbose(this.javaClass, "SS: error $errorState happened during $state state, disconnecting vpn")
                    stop()
                }
            }
        }

        // Sends a disconnect pair ending in REVOKE_PERMISSIONS without going through
        // onCharonStateChanged, so lastError and the log watcher are left as they were.
        override fun onRevoke() {
            stateListener?.handleStateChange(DisconnectRequested(), this@StrongSwanVpnManager)
            stateListener?.handleStateChange(Disconnected(VpnErrorType.REVOKE_PERMISSIONS), this@StrongSwanVpnManager)
        }
    }

    // Runs after the property initializers above, charonStateListener included, so every field the
    // callbacks use is set before bindCharonService.
    init {
        profileDataSource = ProfileDatabase(application)
        executor = Executors.newSingleThreadExecutor()
        tunErrorPattern = Pattern.compile(".*failed to.*(?!\\n)TUN device")
        authFailedMarker = "AUTH_FAILED"
        serviceConnection = object : ServiceConnection {
            // Reports the current state first. If the service is already CONNECTED, it replays a
            // CONNECTING step to reset lastError and start the log watcher. Example: binding while
            // connected sends Connected, then ConnectRequested, then Connected again.
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                stateService = IVpnStateService.Stub.asInterface(service)
                try {
                    stateService!!.registerListener(charonStateListener)
                    val state = VpnStateService.State.values()[stateService!!.state]
                    val errorState = VpnStateService.ErrorState.values()[stateService!!.errorState]
                    LogRouter.logWarning(this.javaClass, "SS: Charon service connected, state: $state")
                    stateListener?.handleStateChange(mapState(state), this@StrongSwanVpnManager)
                    if (state == VpnStateService.State.CONNECTED) {
                        onCharonStateChanged(VpnStateService.State.CONNECTING, errorState)
                    }
                    onCharonStateChanged(state, errorState)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }
            }

            // Clearing stateService makes a later stop fall back to stopping the services.
            override fun onServiceDisconnected(name: ComponentName) {
                LogRouter.logWarning(this.javaClass, "SS: Charon service disconnected")
                stateService = null
                // Disconnecting first, as in a shutdown, so a connected or connecting state ends too.
                stateListener?.handleStateChange(DisconnectRequested(), this@StrongSwanVpnManager)
                stateListener?.handleStateChange(Disconnected(), this@StrongSwanVpnManager)
            }
        }
        bindCharonService(application)
    }

    companion object {
        private val backend = VpnType.STRONG_SWAN
    }
}
