/*
 * Declares a single callback that receives a VpnStateEvent.
 */
package unnamed

interface EventHandler {
    fun onEvent(event: VpnStateEvent)
}
