package unnamed

/**
 * Posted when a purchase restore took too long.
 */
class ShowRestorePurchaseTimeoutErrorEvent
