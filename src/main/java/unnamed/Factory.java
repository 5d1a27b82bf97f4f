package unnamed;

public final class Factory implements Provider2<AddressSource> {
  private final NetworkModule module;
  private final Provider4<IpDataSource> provider;

  public Factory(NetworkModule module, Provider4<IpDataSource> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory create(NetworkModule module, Provider4<IpDataSource> provider) {
    return new Factory(module, provider);
  }

  /**
   * Static form, used with an already resolved data source. A null result from the module fails at
   * checkNotNull.
   */
  public static AddressSource provide(NetworkModule instance, IpDataSource auth0IpDataRepository) {
    AddressSource addressSource = instance.provideIpDataRepository(auth0IpDataRepository);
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
