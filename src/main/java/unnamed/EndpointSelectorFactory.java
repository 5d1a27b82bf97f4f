/*
 * Builds the IpDataSource by passing three address suppliers to NetworkModule.provideIpDataSource:
 * primary first, then secondary, then the built-in list. A null result fails the null check. The
 * constructor is private, so create is the only way in, and get resolves the three providers anew
 * on every call.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The three host lists in their order. */
public final class EndpointSelectorFactory implements dagger.internal.Factory<IpDataSource> {
  private final NetworkModule module;
  private final Provider<StringListProvider> primary;
  private final Provider<IpAddressProvider> secondary;
  /**
   * EndpointValidatorFactory supplies this type.
   */
  private final Provider<StringListSupplier> builtIn;

  private EndpointSelectorFactory(NetworkModule module, Provider<StringListProvider> primary,
      Provider<IpAddressProvider> secondary, Provider<StringListSupplier> builtIn) {
    this.module = module;
    this.primary = primary;
    this.secondary = secondary;
    this.builtIn = builtIn;
  }

  public static EndpointSelectorFactory create(NetworkModule module, Provider<StringListProvider> primary,
      Provider<IpAddressProvider> secondary, Provider<StringListSupplier> builtIn) {
    return new EndpointSelectorFactory(module, primary, secondary, builtIn);
  }

  public static IpDataSource provide(NetworkModule module, StringListProvider primary, IpAddressProvider secondary, StringListSupplier builtIn) {
    return Preconditions.checkNotNull(module.provideIpDataSource(primary, secondary, builtIn), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public IpDataSource get() {
    // Arguments resolve left to right, so a primary provider that throws stops the other two from
    // running.
    return provide(module, primary.get(), secondary.get(), builtIn.get());
  }
}
