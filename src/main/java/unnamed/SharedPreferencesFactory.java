/*
 * Supplies the graph with whatever AppContextHelper.getPreferences returns, asking again on every
 * get because nothing is cached here. The static provider turns a null result into a
 * NullPointerException, so injection never receives null.
 */
package unnamed;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

/** The app's default shared preferences. */
public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final AppContextHelper module;

  private SharedPreferencesFactory(AppContextHelper module) {
    this.module = module;
  }

  public static SharedPreferencesFactory create(AppContextHelper module) {
    return new SharedPreferencesFactory(module);
  }

  public static SharedPreferences provideSharedPreferences(AppContextHelper module) {
    return Preconditions.checkNotNull(module.getPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public SharedPreferences get() {
    return provideSharedPreferences(module);
  }
}
