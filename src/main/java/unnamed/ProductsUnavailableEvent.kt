package unnamed

/**
 * Posted when no products could be loaded.
 */
class ProductsUnavailableEvent
