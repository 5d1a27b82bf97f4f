package unnamed;

import dagger.internal.Preconditions;

/** The secondary chain's host store: the addresses the API gave. */
public final class SecondaryEndpointStoreFactory implements dagger.internal.Factory<CloudIpSource> {
  private final NetworkModule module;

  private SecondaryEndpointStoreFactory(NetworkModule module) {
    this.module = module;
  }

  public static SecondaryEndpointStoreFactory create(NetworkModule module) {
    return new SecondaryEndpointStoreFactory(module);
  }

  public static CloudIpSource provide(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideApiCloudIpSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public CloudIpSource get() {
    return provide(module);
  }
}
