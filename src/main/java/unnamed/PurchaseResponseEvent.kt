package unnamed

import org.onepf.opfiab.model.event.billing.PurchaseResponse

/**
 * Posted with the store's answer to a purchase.
 */
class PurchaseResponseEvent(val response: PurchaseResponse)
