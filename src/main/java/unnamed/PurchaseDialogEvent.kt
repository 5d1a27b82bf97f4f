package unnamed

/**
 * Posted when the purchase screen closed without a purchase.
 */
class PurchaseDialogEvent
