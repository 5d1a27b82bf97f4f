/*
 * The private primary constructor lets callers build only two shapes: a bare flag, or a refusal
 * that forces false with a message and purchase.
 */
package unnamed

import org.onepf.opfiab.model.billing.Purchase

/**
 * Posted when the backend has answered a purchase verification: verified, or refused with the
 * purchase and the server's message.
 */
class PurchaseVerificationEvent private constructor(
    val isVerified: Boolean,
    val error: String?,
    val purchase: Purchase?
) {
    constructor(verified: Boolean) : this(verified, null, null)
    /**
     * Always unverified. The error and purchase may each be null.
     */
    constructor(error: String?, purchase: Purchase?) : this(false, error, purchase)
}
