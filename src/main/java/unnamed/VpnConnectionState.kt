package unnamed

/**
 * Also a StateChangeHandler, so VpnLogicStack exposes it as stateChangeHandler and sets it as the
 * connection listener.
 */
interface VpnConnectionState : StateChangeHandler {
    val connectionDetails: ConnectionDetails
    val state: ConnectionState
}
