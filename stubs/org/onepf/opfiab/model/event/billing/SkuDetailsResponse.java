// Stand-in for the OPFIab billing library (not served): the store's descriptions of the asked items.
package org.onepf.opfiab.model.event.billing;

import org.onepf.opfiab.model.billing.SkuDetails;

import java.util.ArrayList;
import java.util.Collection;

public class SkuDetailsResponse extends BillingResponse {
    private final Collection<SkuDetails> skusDetails;

    public SkuDetailsResponse(Status status, String providerName, Collection<SkuDetails> skusDetails) {
        super(status, providerName);
        this.skusDetails = new ArrayList<>(skusDetails);
    }

    public Collection<SkuDetails> getSkusDetails() {
        return skusDetails;
    }
}
