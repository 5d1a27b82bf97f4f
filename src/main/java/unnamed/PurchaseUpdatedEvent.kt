package unnamed

/**
 * Posted when the user's purchase has changed, so screens show it again.
 */
class PurchaseUpdatedEvent
