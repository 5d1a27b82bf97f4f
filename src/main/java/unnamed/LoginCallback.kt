/*
 * Callback that receives a store purchase, possibly null, to sign in with.
 */
package unnamed

import org.onepf.opfiab.model.billing.Purchase

/**
 * Signs in with a store purchase (restore).
 */
interface LoginCallback {
    fun onPurchase(purchase: Purchase?)
}
