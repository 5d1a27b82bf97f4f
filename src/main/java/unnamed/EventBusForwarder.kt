package unnamed

import org.greenrobot.eventbus.EventBus

class EventBusForwarder(private val eventBus: EventBus) : EventHandler {
    /**
     * run {} discards the result of eventBus.post, so onEvent returns Unit.
     */
    override fun onEvent(event: VpnStateEvent) = eventBus.post(event).run {}
}
