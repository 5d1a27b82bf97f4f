/*
 * Builds the IpAddressProvider by handing a CloudIpProvider to the network module's
 * provideApiStore. get() pulls the CloudIpProvider from its Provider on each call and then calls
 * the module, so it gets whatever that Provider hands out. A null from the module throws
 * NullPointerException with the fixed message.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The secondary chain's host list. */
public final class SecondaryEndpointResolverFactory implements dagger.internal.Factory<IpAddressProvider> {
  private final NetworkModule module;
  private final Provider<CloudIpProvider> source;

  private SecondaryEndpointResolverFactory(NetworkModule module, Provider<CloudIpProvider> source) {
    this.module = module;
    this.source = source;
  }

  public static SecondaryEndpointResolverFactory create(NetworkModule module, Provider<CloudIpProvider> source) {
    return new SecondaryEndpointResolverFactory(module, source);
  }

  public static IpAddressProvider provide(NetworkModule module, CloudIpProvider source) {
    return Preconditions.checkNotNull(module.provideApiStore(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public IpAddressProvider get() {
    return provide(module, source.get());
  }
}
