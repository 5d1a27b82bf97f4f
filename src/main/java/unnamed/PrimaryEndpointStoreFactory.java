/*
 * Dagger factory for CloudIpSource: each get asks NetworkModule.provideFirebaseIpAddressSource and
 * throws NullPointerException if it returns null. Its output type is what
 * PrimaryEndpointSourceFactory wraps.
 */
package unnamed;

import dagger.internal.Preconditions;

/** The primary chain's host store: the addresses the remote database gave. */
public final class PrimaryEndpointStoreFactory implements dagger.internal.Factory<CloudIpSource> {
  private final NetworkModule module;

  private PrimaryEndpointStoreFactory(NetworkModule module) {
    this.module = module;
  }

  public static PrimaryEndpointStoreFactory create(NetworkModule module) {
    return new PrimaryEndpointStoreFactory(module);
  }

  public static CloudIpSource provide(NetworkModule module) {
    return Preconditions.checkNotNull(module.provideFirebaseIpAddressSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public CloudIpSource get() {
    return provide(module);
  }
}
