/*
 * Declares the state a purchase flow reads and writes: the current purchase, its SKU and
 * auto-renew state, product info looked up by ProductId, a listener, a loading flag and a clear
 * operation.
 */
package unnamed;

import com.calrator.androidclient.net.models.ProductsInfoResponse;

import org.onepf.opfiab.model.billing.Purchase;

public interface PurchaseController {

    void clear();

    AutoRenewState getState();

    Purchase getPurchase();

    String getSku();

    ProductsInfoResponse.ProductInfo getProductInfo(ProductId productId);

    void setPurchase(Purchase purchase);

    void setSku(String sku);

    void setState(AutoRenewState state);

    void setListener(PurchaseListener listener);

    void setLoading(boolean b);
}
