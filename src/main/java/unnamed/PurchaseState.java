/*
 * Every getter and setter is synchronized on the instance, so each call sees the last value
 * written by another thread. Values are set one at a time, so reading the state and then the
 * purchase takes two separate locks and may mix two updates. clear resets all three fields
 * together under one lock.
 */
package unnamed;

import com.calrator.androidclient.net.models.ProductsInfoResponse;

import org.onepf.opfiab.model.billing.Purchase;

/**
 * The purchase being restored or renewed and what the backend said of it: its auto-renew state and
 * the backend's message (kept as the sku). The user type and loading flag are not kept.
 */
public class PurchaseState implements PurchaseController {
    private AutoRenewState state;
    private Purchase purchase;
    private String sku;

    @Override
    public synchronized void clear() {
        state = null;
        purchase = null;
        sku = null;
    }

    @Override
    public synchronized AutoRenewState getState() {
        return state;
    }

    @Override
    public synchronized Purchase getPurchase() {
        return purchase;
    }

    @Override
    public synchronized String getSku() {
        return sku;
    }

    /** The product of the purchase, or null without a purchase or when no product has its sku. */
    @Override
    public synchronized ProductsInfoResponse.ProductInfo getProductInfo(ProductId productId) {
        // The lookup uses the purchase's own sku, not the sku field, which holds the backend's
        // message.
        return purchase == null ? null : productId.findProductBySku(purchase.getSku());
    }

    @Override
    public synchronized void setPurchase(Purchase purchase) {
        this.purchase = purchase;
    }

    @Override
    public synchronized void setSku(String sku) {
        this.sku = sku;
    }

    @Override
    public synchronized void setState(AutoRenewState state) {
        this.state = state;
    }

    @Override
    public void setListener(PurchaseListener listener) {
    }

    @Override
    public void setLoading(boolean loading) {
    }
}
