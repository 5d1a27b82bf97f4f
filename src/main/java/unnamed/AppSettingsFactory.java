/*
 * Static helper that asks AccountModule for AppSettings built from the Context, throwing
 * NullPointerException if the module returns null.
 */
package unnamed;

import android.content.Context;

import com.core.androidclient.util.AppSettings;

import dagger.internal.Preconditions;

/** The app settings. */
public final class AppSettingsFactory {
  public static AppSettings provideAppSettings(AccountModule module, Context context) {
    return Preconditions.checkNotNull(module.provideAppSettings(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
