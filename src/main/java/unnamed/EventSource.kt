/*
 * Extends the event callback with a mutable list of further handlers.
 */
package unnamed

interface EventSource: EventHandler {
    val handlers: MutableList<EventHandler>
}
