/*
 * Static provider only. It asks the account module for the verifier, typed as
 * ConnectionStateHelper, and throws NullPointerException with the fixed message if the module
 * returns null.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

/** The auto-renew purchase verifier. */
public final class PurchaseVerifierFactory {
  public static ConnectionStateHelper providePurchaseVerifier(AccountModule module, Context context, ApiClientSource apiClient, CompositeListener analytics, PurchaseController purchaseController) {
    return Preconditions.checkNotNull(module.providePurchaseVerifier(context, apiClient, analytics, purchaseController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
