// Stand-in for OPFIab's Google Play billing provider (not served): always available, and bills through
// the stand-in store.
package org.onepf.opfiab.google;

import android.content.Context;

import org.onepf.opfiab.billing.BillingProvider;

public class GoogleBillingProvider implements BillingProvider {
    public GoogleBillingProvider(Context context) {
    }

    @Override
    public String getName() {
        return "Google Play";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
