/*
 * Every subclass is a separate event carrying nothing except Disconnected's optional error.
 * Because Error extends Disconnected, a check for Disconnected also matches Error.
 */
package unnamed

/**
 * The inputs of VpnStateController: requests of the executor and reports of the engines. An
 * Error is a Disconnected that carries its cause.
 */
sealed class StateChange {
    class ConnectRequested : StateChange()
    class NetworkUnavailable : StateChange()
    class Connected : StateChange()
    class DisconnectRequested : StateChange()
    open class Disconnected(val error: VpnErrorType? = null) : StateChange()
    class Error(error: VpnErrorType) : Disconnected(error)

    /**
     * Prints only the subclass name: an Error prints Error, not its cause.
     */
    override fun toString(): String = javaClass.simpleName
}
