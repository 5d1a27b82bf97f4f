/*
 * Asks for a new connection after a disconnect when the reconnect strategy allows it, keeping
 * whether the disconnect came from the user or from the service.
 */
package unnamed

internal class DisconnectEventHandler(
    private val requestProcessor: VpnConnectionManager,
    private var reconnectStrategy: VpnActionHandler
) : EventHandler {
    @Override
    override fun onEvent(event: VpnStateEvent) {
        // The state is compared by reference, and every state other than DISCONNECTED is ignored.
        if (event.newState !== ConnectionState.DISCONNECTED) {
            return
        }
        val connection = event.connection
        if (reconnectStrategy.shouldReconnect(connection)) {
            val originator: Originator
            // A user disconnect yields a user RECONNECT request; any other originator yields a
            // service RECONNECT.
            originator = if (connection.disconnectOriginator is Originator.User) {
                Originator.User(Originator.User.UserType.RECONNECT)
            } else Originator.Service(Originator.Service.ServiceType.RECONNECT)
            val request = VpnRequest(
                RequestAction.CONNECT,
                originator
            )

            // запрашиваем переподключение
            requestProcessor.execute(request)
        }
    }
}
