/*
 * Adds nothing to AutoRenewVerifier. It passes the context, API factory, error reporter and
 * purchase controller through unchanged, so all behaviour comes from the base class.
 */
package unnamed;

import android.content.Context;

/** The auto-renew check that the app runs: the backend's answer lands in the purchase state. */
public class PurchaseVerifier extends AutoRenewVerifier {
    public PurchaseVerifier(Context context, ApiClientSource apiFactory, CompositeListener errorReporter,
            PurchaseController autoRenewStore) {
        super(context, apiFactory, errorReporter, autoRenewStore);
    }
}
