// Stand-in for OPFIab's Google Play billing provider (not served): always available, bills every SKU
// type through the stand-in store, and opens the app's store page.
package org.onepf.opfiab.google;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.onepf.opfiab.billing.BillingProvider;
import org.onepf.opfiab.model.billing.SkuType;

public class GoogleBillingProvider implements BillingProvider {
    private final String packageName;

    public GoogleBillingProvider(Context context) {
        this.packageName = context.getPackageName();
    }

    @Override
    public String getName() {
        return "Google Play";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean skuTypeSupported(SkuType type) {
        return true;
    }

    @Override
    public Intent getStorePageIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }

    @Override
    public Intent getRateIntent() {
        return getStorePageIntent();
    }
}
