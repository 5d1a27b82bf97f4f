package unnamed;

/**
 * Listener for products from store
 */
public interface StoreListener extends BaseListener {
}
