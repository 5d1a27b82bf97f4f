package unnamed

/**
 * Posted when an update of the server list has ended; isUpdated tells whether the list changed.
 */
class ServerListUpdatedEvent(val isUpdated: Boolean)
