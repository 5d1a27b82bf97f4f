/*
 * Asks AccountModule for the monitor controller with the given context and preferences and returns
 * it as is. A null from the module throws NullPointerException at once, so injection never
 * receives null.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class VpnMonitorControllerFactory {

  /**
   * Static, so callers can build the controller without a factory instance; the module decides how
   * context and preferences are used.
   */
  public static com.calrator.androidclient.util.VpnMonitorController provideVpnMonitorController(
      AccountModule module,
      Context context,
      com.calrator.androidclient.util.VpnPreferences preferences
  ) {
	  com.calrator.androidclient.util.VpnMonitorController controller =
        module.provideVpnMonitorController(context, preferences);
	  Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
	  return controller;
  }
}
