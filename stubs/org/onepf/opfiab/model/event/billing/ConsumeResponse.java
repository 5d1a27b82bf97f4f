// Stand-in for the OPFIab billing library (not served): the answer to consuming a purchase.
package org.onepf.opfiab.model.event.billing;

import org.onepf.opfiab.model.billing.Purchase;

public class ConsumeResponse extends BillingResponse {
    private final Purchase purchase;

    public ConsumeResponse(Status status, String providerName, Purchase purchase) {
        super(status, providerName);
        this.purchase = purchase;
    }

    public Purchase getPurchase() {
        return purchase;
    }
}
