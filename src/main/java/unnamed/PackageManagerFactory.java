/*
 * Provides the application's PackageManager from AppContextHelper, throwing NullPointerException
 * rather than returning null.
 */
package unnamed;

import android.content.pm.PackageManager;

import dagger.internal.Preconditions;

/** The application's package manager. */
public final class PackageManagerFactory {
  public static PackageManager providePackageManager(AppContextHelper module) {
    return Preconditions.checkNotNull(module.getPackageManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
