// Stand-in for the OPFIab billing library (not served): a request to buy an item.
package org.onepf.opfiab.model.event.billing;

public class PurchaseRequest extends BillingRequest {
    private final String sku;

    public PurchaseRequest(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "PurchaseRequest{sku=" + sku + "}";
    }
}
