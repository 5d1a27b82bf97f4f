/*
 * Static provider that gets OpenStoreHelper from PrefsModule, which builds it with
 * PlayStoreReviewIntentFactory, and never returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class OpenStoreHelperFactory {

  /**
   * Builds the helper from the module. A null result fails fast at checkNotNull.
   */
  public static OpenStoreHelper provide(PrefsModule instance, Context context) {
    OpenStoreHelper helper = instance.createOpenStoreHelper(context);
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }

}
