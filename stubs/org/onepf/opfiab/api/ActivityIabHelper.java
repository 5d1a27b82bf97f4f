// Stand-in for the OPFIab billing library (not served): the store's requests from an activity, which gets the store's
// result back.
package org.onepf.opfiab.api;

import android.app.Activity;
import android.content.Intent;

public interface ActivityIabHelper extends IabHelper {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
