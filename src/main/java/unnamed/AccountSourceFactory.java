/*
 * Factory that asks UpdateModule for the PurchaseStorage on every get(), with no caching of its
 * own.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The stored purchase. */
public final class AccountSourceFactory implements dagger.internal.Factory<PurchaseStorage> {
  private final UpdateModule module;

  private AccountSourceFactory(UpdateModule module) {
    this.module = module;
  }

  public static AccountSourceFactory create(UpdateModule module) {
    return new AccountSourceFactory(module);
  }

  public static PurchaseStorage provideAccountSource(UpdateModule module) {
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(module.provideAccountSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PurchaseStorage get() {
    return provideAccountSource(module);
  }
}
