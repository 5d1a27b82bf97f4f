package org.onepf.opfiab;

import org.onepf.opfiab.model.billing.Purchase;

/** A test's own purchase in the stand-in store, as a user buying in the store app would make it. */
public final class StoreCustomer {
    private StoreCustomer() {
    }

    public static Purchase buy(String sku) {
        StandInStore.armPaidPurchase(sku);
        return StandInStore.charge(sku, "Google Play");
    }
}
