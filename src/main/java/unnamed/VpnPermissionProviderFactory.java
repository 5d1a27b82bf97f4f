/*
 * Static provider that returns VpnComponentFactory.createPermissionGrantChecker for the context.
 * VpnComponentImpl makes the same call lazily for its permissionProvider, but here the factory is
 * asked again on every call.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

/** Provides the permission checker created by the module */
public final class VpnPermissionProviderFactory {
  public static VpnPermissionProvider provideVpnPermissionProvider(
          VpnComponentFactory module, Context context) {
    VpnPermissionProvider provider = module.createPermissionGrantChecker(context);
    // If createPermissionGrantChecker returns null, the call fails here with this message and the
    // null is never injected.
    Preconditions.checkNotNull(
        provider,
        "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
