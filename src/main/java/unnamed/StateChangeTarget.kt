package unnamed

/**
 * The inputs of VpnStateController: requests of the executor and reports of the engines. An
 * Error is a Disconnected that carries its cause.
 */
sealed class StateChangeTarget {
    class ConnectRequested : StateChangeTarget()
    class NetworkUnavailable : StateChangeTarget()
    class Connected : StateChangeTarget()
    class DisconnectRequested : StateChangeTarget()
    open class Disconnected(val error: VpnErrorType? = null) : StateChangeTarget()
    class Error(error: VpnErrorType) : Disconnected(error)

    override fun toString(): String = javaClass.simpleName
}
