/*
 * Tracks the VPN connection as a state machine and publishes every accepted transition.
 * handleStateChange, synchronized on this instance, routes each StateChange to a handler that
 * accepts it only from listed states and logs anything else. Accepted moves go through setState to
 * onStateChanged, which stamps times on the current ConnectionDetails record and passes a
 * VpnStateEvent to the shared EventSource. For example, ConnectRequested while DISCONNECTED opens
 * a new record at CONNECTING, and a later Connected sets connectedTime.
 */
package unnamed

import com.core.androidclient.util.LogRouter
import java.util.Date

/**
 * The stateMachine defines the processing of VPN connection state changes.
 *
 * The stateMachine has two main data structures:
 * 1) The current state of the VPN connection.
 * 2) The [ConnectionDetails] of the current connection attempt.
 */
class VpnStateController(
    currentProfile: VpnProfilesOrder,
    private val wifiStateProvider: WifiStateProvider,
	private val networkStateProvider: NetworkTypeProvider,
	private val vpnProcessorChain: EventSource
) : VpnConnectionState {
    /**
     * Volatile so that readers on other threads see writes made inside the synchronized handler.
     */
    @Volatile
    override var state = ConnectionState.DISCONNECTED
        private set
    /**
     * The first record starts without a connecting time; onStateChanged replaces it when a new
     * attempt starts.
     */
    @Volatile
    override var connectionDetails = ConnectionDetails(
        connectingTime = null,
        vpnProfile = currentProfile,
        wifiStateAtStart = wifiStateProvider.wifiState
    )
        private set

    /**
     * Profile used for new ConnectionDetails records; dispatch replaces it with the connection's
     * profile before handling.
     */
    private var profile = currentProfile


	/**
	 * The connection's profile is saved first so that records created during this change use it. A
	 * Disconnected from a connection with status 2 becomes a VPN_PROFILE_ENDED error.
	 */
	override fun handleStateChange(change: StateChange, connection: VpnConnection?) = synchronized(this) {
		connection?.let { profile = it.profile }
		var action = change
		if (connection != null && connection.status == 2 && action is StateChange.Disconnected) {
			action = StateChange.Disconnected(VpnErrorType.VPN_PROFILE_ENDED)
		}
        when {
			action is StateChange.ConnectRequested -> onConnectRequested(action)
			action is StateChange.NetworkUnavailable -> onNetworkUnavailable(action)
			action is StateChange.Connected -> onConnected(action)
			action is StateChange.DisconnectRequested -> onDisconnectRequested(action)
			action is StateChange.Disconnected -> onDisconnected(action)
			else -> {}
		}
    }

    private fun onConnected(action: StateChange.Connected) {
        when (state) {
            ConnectionState.CONNECTING -> setState(ConnectionState.CONNECTED)
            else -> LogRouter.logVerbose(javaClass, "Invalid action $action for state $state")
        }
    }

    private fun onDisconnectRequested(action: StateChange.DisconnectRequested) {
        when (state) {
            ConnectionState.CONNECTED,
            ConnectionState.CONNECTING -> setState(ConnectionState.DISCONNECTING)
            else -> LogRouter.logVerbose(javaClass, "Invalid action $action for state $state")
        }
    }

    /**
     * WAITING_NETWORK and DISCONNECTING may reconnect directly; CONNECTING or CONNECTED only log.
     */
    private fun onConnectRequested(action: StateChange.ConnectRequested) {
        when (state) {
            ConnectionState.DISCONNECTED,
            ConnectionState.DISCONNECTING,
            ConnectionState.WAITING_NETWORK -> setState(ConnectionState.CONNECTING)
            else -> LogRouter.logVerbose(javaClass, "Invalid action $action for state $state")
        }
    }

    /**
     * Only DISCONNECTED can move to WAITING_NETWORK.
     */
    private fun onNetworkUnavailable(action: StateChange.NetworkUnavailable) {
        when (state) {
            ConnectionState.DISCONNECTED -> setState(ConnectionState.WAITING_NETWORK)
            else -> LogRouter.logVerbose(javaClass, "Invalid action $action for state $state")
        }
    }

	/**
	 * A Disconnected while CONNECTED or CONNECTING only logs; the state must pass through
	 * DISCONNECTING first.
	 */
	private fun onDisconnected(action: StateChange.Disconnected) {
		when (state) {
			ConnectionState.DISCONNECTING,
			ConnectionState.WAITING_NETWORK -> {
				connectionDetails.errorType = action.error
				// A revoked permission is counted as a user-originated disconnect.
				if (action.error == VpnErrorType.REVOKE_PERMISSIONS) {
					connectionDetails.disconnectOriginator = Originator.User()
				}
				setState(ConnectionState.DISCONNECTED)
			}

			// Already disconnected: only the three listed errors are recorded and re-announced.
			// This calls onStateChanged directly because setState ignores same-state moves.
			ConnectionState.DISCONNECTED -> {
				if(setOf(
						VpnErrorType.TUN_SETUP_ERROR,
						VpnErrorType.PROFILES_INVALID,
						VpnErrorType.MISSING_VPN_PERMISSIONS,
					).contains(action.error) ) {
					connectionDetails.errorType = action.error
					onStateChanged(state, ConnectionState.DISCONNECTED)
					// Process events when disconnected with a fatal error
				}
			}
			else -> LogRouter.logVerbose(javaClass, "Invalid action $action for state $state")
		}
	}

	/**
	 * Returning on an unchanged state keeps duplicate events off the processor chain.
	 */
	private fun setState(newState: ConnectionState)  {
		if (this.state == newState) {
			return
		}

		val oldState = this.state
		this.state = newState
		onStateChanged(oldState, newState)
	}

	private fun onStateChanged(oldState: ConnectionState, newState: ConnectionState)  {
		val dateTime = Date()

        when (newState) {
            ConnectionState.WAITING_NETWORK -> {
                connectionDetails = ConnectionDetails(
                    vpnProfile = profile,
                    wifiStateAtStart = wifiStateProvider.wifiState
                )
            }

            ConnectionState.CONNECTING -> {
                // Only a fresh attempt from DISCONNECTED gets a new record. From WAITING_NETWORK
                // or DISCONNECTING, the record continues and only connectingTime is reset.
                if (oldState == ConnectionState.DISCONNECTED) {
                    connectionDetails = ConnectionDetails(
                        connectingTime = dateTime,
                        vpnProfile = profile,
                        wifiStateAtStart = wifiStateProvider.wifiState
                    )
                }
                connectionDetails.connectingTime = dateTime
            }
            ConnectionState.CONNECTED -> {
                connectionDetails.connectedTime = dateTime
                // Reaching CONNECTED clears any error stored in this record.
                connectionDetails.errorType = null
            }
            ConnectionState.DISCONNECTING -> {
                connectionDetails.disconnectingTime = dateTime
            }
            ConnectionState.DISCONNECTED -> {
                connectionDetails.disconnectedTime = dateTime
            }
            else -> {}
        }
        connectionDetails.state = newState
        // Records the network type seen when each state was entered, keyed by state.
        connectionDetails.stateNetworks[newState] = networkStateProvider.networkType

        val stateChangeEvent = VpnStateEvent(newState, oldState, connectionDetails)

        LogRouter.logInfo(javaClass, "vpnState changed: $stateChangeEvent")
		// Handlers run on this thread while the instance lock is still held.
		vpnProcessorChain.onEvent(stateChangeEvent)
	}
}
