/*
 * Each constant is a bare tag with no fields or methods.
 */
package unnamed;

/** The kind of user account: signed up (REGULAR) or made for the device (ANONYMOUS). */
public enum PurchaseListener {
    REGULAR, ANONYMOUS
}
