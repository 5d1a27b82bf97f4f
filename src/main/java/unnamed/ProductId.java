/*
 * Contract for the product catalogue and billing: set up billing, load products, look one up by
 * SKU and ask about pending purchases. hasPendingPurchase returns a boxed Boolean, so callers can
 * tell "not yet known" (null) from false.
 */
package unnamed;

import com.calrator.androidclient.net.models.ProductsInfoResponse.ProductInfo;

import java.util.List;

/** The products on sale and the store's billing: what BillingManager offers the rest of the app. */
public interface ProductId {
    /** The products, or null while they are still loading. */
    List<ProductInfo> getLoadedProducts();

    /** Loads the products from the backend; false when billing is not set up yet. */
    boolean loadProducts();

    void initBilling();

    ProductInfo findProductBySku(String sku);

    /** Whether a purchase waits for verification; null before the first inventory. */
    Boolean hasPendingPurchase();
}
