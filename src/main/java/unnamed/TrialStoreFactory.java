/*
 * One static call asks AccountModule.provideTrialStore for the LoginHelper, passing the context,
 * API client, analytics fan-out, product id and login store through unchanged. It throws
 * NullPointerException if the module returns null.
 */
package unnamed;

import android.content.Context;

import com.calrator.androidclient.util.VpnPreferences;

import dagger.internal.Preconditions;

/** The anonymous sign-in helper. */
public final class TrialStoreFactory {
  public static LoginHelper provideTrialStore(AccountModule module, Context context, ApiClientSource apiClient, CompositeListener analytics, ProductId productId, VpnPreferences.LoginStore loginStore) {
    return Preconditions.checkNotNull(module.provideTrialStore(context, apiClient, analytics, productId, loginStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
