/*
 * Static provider helper: UpdateModule builds the LoginCallback from the context, API client,
 * analytics, billing manager, login store and purchase controller. It throws NullPointerException
 * if the module returns null.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.util.VpnPreferences;

import dagger.internal.Preconditions;

/** The login with a purchase receipt. */
public final class BillingFlowControllerFactory {
  public static LoginCallback provideBillingFlowController(UpdateModule module, Context context, ApiClientSource apiClient, CompositeListener analytics, BillingManager billingManager, VpnPreferences.LoginStore loginStore, PurchaseController purchaseController) {
    return Preconditions.checkNotNull(module.provideBillingFlowController(context, apiClient, analytics, billingManager, loginStore, purchaseController), "Cannot return null from a non-@Nullable @Provides method");
  }
}
