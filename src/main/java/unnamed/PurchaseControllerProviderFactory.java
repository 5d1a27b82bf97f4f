/*
 * Dagger provider that gets a PurchaseController from UpdateModule. get calls the static method,
 * which calls the module and throws if the module returns null.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseControllerProviderFactory implements Provider<PurchaseController> {
  private final UpdateModule module;

  public PurchaseControllerProviderFactory(UpdateModule module) {
    this.module = module;
  }

  @Override
  public PurchaseController get() {
    // Asks the module again on each call; this class keeps no instance of its own.
    return providePurchaseController(module);
  }

  public static PurchaseControllerProviderFactory create(UpdateModule module) {
    return new PurchaseControllerProviderFactory(module);
  }

  /** Proxies {@link UpdateModule#providePurchaseController()} and rejects a null result. */
  public static PurchaseController providePurchaseController(UpdateModule instance) {
    PurchaseController controller = instance.providePurchaseController();
    Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
    return controller;
  }
}
