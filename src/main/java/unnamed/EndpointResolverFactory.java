/*
 * Supplies the AddressSource by handing an IpDataSource to NetworkModule.provideIpDataRepository.
 * EndpointSelectorFactory provides the IpDataSource type this one takes, so host lists become a
 * data source and the data source becomes an address source. The constructor is public, and create
 * does no more than call it.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndpointResolverFactory implements Provider<AddressSource> {
  private final NetworkModule module;
  private final Provider<IpDataSource> provider;

  public EndpointResolverFactory(NetworkModule module, Provider<IpDataSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static EndpointResolverFactory create(NetworkModule module, Provider<IpDataSource> provider) {
    return new EndpointResolverFactory(module, provider);
  }

  /**
   * Static form, used with an already resolved data source. A null result from the module fails at
   * checkNotNull.
   */
  public static AddressSource provide(NetworkModule instance, IpDataSource ipDataSource) {
    AddressSource addressSource = instance.provideIpDataRepository(ipDataSource);
    Preconditions.checkNotNull(addressSource, "Cannot return null from a non-@Nullable @Provides method");
    return addressSource;
  }

  /**
   * Asks the provider for a data source on every call. Nothing is cached here.
   */
  @Override public AddressSource get() {
    return provide(module, provider.get());
  }
}
