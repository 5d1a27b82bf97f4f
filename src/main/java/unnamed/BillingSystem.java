/*
 * Six stores; detect() runs no checks, so every caller gets the same constant.
 */
package unnamed;

/** The store a purchase is billed through. */
public enum BillingSystem {
    GOOGLE, SAMSUNG, AMAZON, PAYPAL, FREE_GOOGLE, PAYMENTWALL;

    /** The store this build bills through: Google Play. */
    public static BillingSystem detect() {
        return GOOGLE;
    }
}
