package unnamed;

/**
 * Reasons why the product list could not be obtained
 */
public enum ProductError {
    SERVER_NOT_AVAILABLE,
    NO_PRODUCTS_FROM_STORE,
    NO_PRODUCTS_FROM_SERVER,
    NO_COMMON_PRODUCTS_WITH_STORE,
    /**
     * Used when none of the four specific reasons applies.
     */
    OTHER
}
