/*
 * Dagger factory for the BillingManager. get() takes the application from its Provider on every
 * call and passes it, with the UpdateModule, to providePurchaseProvider, which asks the module for
 * the manager. A null from the module throws NullPointerException with the fixed message. The
 * static method lets generated code call the module without a factory instance.
 */
package unnamed;

import com.calrator.androidclient.BaseVpnApplication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The billing manager. */
public final class PurchaseProviderFactory implements dagger.internal.Factory<BillingManager> {
  private final UpdateModule module;
  private final Provider<BaseVpnApplication> application;

  private PurchaseProviderFactory(UpdateModule module, Provider<BaseVpnApplication> application) {
    this.module = module;
    this.application = application;
  }

  public static PurchaseProviderFactory create(UpdateModule module, Provider<BaseVpnApplication> application) {
    return new PurchaseProviderFactory(module, application);
  }

  public static BillingManager providePurchaseProvider(UpdateModule module, BaseVpnApplication application) {
    return Preconditions.checkNotNull(module.providePurchaseProvider(application), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public BillingManager get() {
    return providePurchaseProvider(module, application.get());
  }
}
