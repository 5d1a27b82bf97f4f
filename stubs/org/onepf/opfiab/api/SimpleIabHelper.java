// Stand-in for the OPFIab billing library (not served): the store's requests as a screen makes them.
package org.onepf.opfiab.api;

import android.app.Activity;

import org.onepf.opfiab.model.billing.Purchase;

public interface SimpleIabHelper extends IabHelper {
    void consume(Activity activity, Purchase purchase);
}
