/*
 * Single-method contract whose check returns nothing to the caller.
 */
package unnamed;

import org.onepf.opfiab.model.billing.Purchase;

/** Asks the backend about a purchase's auto-renewing subscription; null asks about the user's. */
public interface ConnectionStateHelper {
    void verifyPurchase(Purchase purchase);
}
