// Stand-in for the OPFIab billing library (not served): the requests the app makes of the store.
package org.onepf.opfiab.api;

import org.onepf.opfiab.model.billing.Purchase;

import java.util.Set;

public interface IabHelper {
    void purchase(String sku);

    void consume(Purchase purchase);

    void inventory(boolean startOver);

    void skuDetails(Set<String> skus);
}
