package unnamed

/**
 * EventSource specialized to hold a list of EventHandler objects.
 */
class ProcessorList(
	private val processors: MutableList<EventHandler> = mutableListOf()
) : EventSource {
	/**
	 * Exposes the backing mutable list; events reach handlers in list order.
	 */
	override val handlers: MutableList<EventHandler>
		get() = processors

    override fun onEvent(event: VpnStateEvent)  {
		handlers.forEach { it.onEvent(event) }
	}
}
