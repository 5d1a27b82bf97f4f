/*
 * Declares a callback for a StateChange, optionally with its connection.
 */
package unnamed

interface StateChangeHandler {
    fun handleStateChange(
        change: StateChange,
        connection: VpnConnection? = null)
}
