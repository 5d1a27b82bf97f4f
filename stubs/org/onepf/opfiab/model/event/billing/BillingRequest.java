// Stand-in for the OPFIab billing library (not served): a request to the store.
package org.onepf.opfiab.model.event.billing;

public class BillingRequest {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
