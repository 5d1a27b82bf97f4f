package unnamed

/**
 * Posted when the stored public IP data has changed.
 */
class IpDataChangedEvent
