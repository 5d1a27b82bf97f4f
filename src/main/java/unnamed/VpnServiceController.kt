/*
 * Keeps one VPN connection matching the protocol of the server cursor's current server, and
 * rebuilds it through serviceFactory when that protocol changes. The constructor builds the first
 * connection and hands it the state handler. onEvent drives this: a qualifying disconnect calls
 * updateService and may post TargetVpnProfileChangedEvent, while a connect clears the cursor.
 */
package unnamed

import com.core.androidclient.util.LogRouter
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus

internal class VpnServiceController(
    val serviceFactory: ConnectionFactory,
    val serverCursor: ServerCursor,
    targetServer: ServerInfo,
    stateChangeHandler: StateChangeHandler?,
    val eventBus: EventBus,
    private val listener: VpnServiceCallback?
) : VpnConnectionController {

    override val connection: VpnConnection
        get() = vpnService

    override var targetServer: ServerInfo = targetServer


    private var vpnService: VpnConnection = serviceFactory.create(serverCursor.currentServer, targetServer)

    init {
        connection.setListener(stateChangeHandler)
    }

    /**
     * Returns true only if the protocol differed and a new connection was built. Exceptions other
     * than IllegalArgumentException are logged and yield false.
     */
    override fun updateService(): Boolean {
        val changed = serverCursor.currentServer.protocol != connection.protocol
        try {
            if (changed) {
                releaseService(connection)
                vpnService = serviceFactory.create(serverCursor.currentServer, targetServer)

                if (listener != null) {
                    listener.onVpnService(connection)
                }
            }
        } catch (e: IllegalArgumentException) {
            // invalid arguments are passed on to the caller
            throw e
        } catch (e: Exception) {
            LogRouter.logWarning(VpnServiceController::class.java, "failed to create ${serverCursor.currentServer.protocol} vpn service", e)
            serverCursor.isFinished
            return false
        }

        // Runs on every successful call, changed or not, so profileIndex tracks the cursor's
        // current order.
        connection.profileIndex = serverCursor.currentServer.order
        return changed
    }


    override fun onEvent(event: VpnStateEvent) {
        when (event.newState) {
            ConnectionState.DISCONNECTED -> {

                // A null isEnabled or isConnectable does not count here. Only an explicit false,
                // or isSticky, sets isConnectable.
                val isConnectable = event.connection.isEnabled == false || event.connection.isConnectable == false || event.connection.isSticky
                // Disconnects with invalid profiles or from WAITING_NETWORK change nothing.
                if ((!event.isVpnProfilesInvalid) && event.previousState != ConnectionState.WAITING_NETWORK) {
                    // isFinished runs only if isConnectable holds, and runs before updateService.
                    val reconnect = isConnectable && serverCursor.isFinished
                    updateService()

                    if (reconnect) {
                        // currentServer is read on the new thread, after updateService has run.
                        thread {
                            eventBus.post(TargetVpnProfileChangedEvent(serverCursor.currentServer, Originator.Service()))
                        }
                    }
                }
            }

            ConnectionState.CONNECTED -> serverCursor.clear()

            else -> return
        }
    }

    private fun releaseService(connection: VpnConnection) {
        connection.setListener(null)
        connection.release()
    }
}
