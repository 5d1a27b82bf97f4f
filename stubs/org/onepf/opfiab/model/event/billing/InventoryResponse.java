// Stand-in for the OPFIab billing library (not served): the purchases the user owns.
package org.onepf.opfiab.model.event.billing;

import org.onepf.opfiab.model.billing.Purchase;
import org.onepf.opfiab.verification.VerificationResult;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class InventoryResponse extends BillingResponse {
    private final Map<Purchase, VerificationResult> inventory;
    private final boolean hasMore;

    public InventoryResponse(Status status, String providerName, Map<Purchase, VerificationResult> inventory, boolean hasMore) {
        super(status, providerName);
        this.inventory = Collections.unmodifiableMap(new LinkedHashMap<>(inventory));
        this.hasMore = hasMore;
    }

    public Map<Purchase, VerificationResult> getInventory() {
        return inventory;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
