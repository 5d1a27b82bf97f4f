package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class ProvidesModuleFactory implements Provider<OpenStoreHelper> {

  /**
   * Builds the helper from the module. A null result fails fast at checkNotNull.
   */
  public static OpenStoreHelper provide(OpenStoreModule instance, Context context) {
    OpenStoreHelper helper = instance.createOpenStoreHelper(context);
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }

}
