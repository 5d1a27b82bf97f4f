/*
 * Immutable event whose isPending is simply the negation of isSetupSuccessful.
 */
package unnamed

/**
 * Posted when the store's setup has answered; billing is pending until the setup succeeded.
 */
class BillingStateEvent(val isSetupSuccessful: Boolean) {
    fun isPending(): Boolean = !isSetupSuccessful
}
