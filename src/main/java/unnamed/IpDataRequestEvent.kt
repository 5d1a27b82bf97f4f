package unnamed

/**
 * Posted when the public IP data is asked for again.
 */
class IpDataRequestEvent
