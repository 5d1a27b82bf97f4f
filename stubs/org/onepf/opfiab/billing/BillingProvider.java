// Stand-in for the OPFIab billing library (not served): a store to bill through.
package org.onepf.opfiab.billing;

import android.content.Intent;

import org.onepf.opfiab.model.billing.SkuType;

public interface BillingProvider {
    String getName();

    boolean isAvailable();

    boolean skuTypeSupported(SkuType type);

    Intent getStorePageIntent();

    Intent getRateIntent();
}
