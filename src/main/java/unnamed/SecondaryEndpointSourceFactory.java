/*
 * Each get() fetches a CloudIpSource from the store Provider and wraps it in a new
 * CloudIpProvider, so two calls give two distinct objects. No module is involved.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Holds the secondary chain's store. */
public final class SecondaryEndpointSourceFactory implements dagger.internal.Factory<CloudIpProvider> {
  private final Provider<CloudIpSource> store;

  private SecondaryEndpointSourceFactory(Provider<CloudIpSource> store) {
    this.store = store;
  }

  public static SecondaryEndpointSourceFactory create(Provider<CloudIpSource> store) {
    return new SecondaryEndpointSourceFactory(store);
  }

  public static CloudIpProvider provide(CloudIpSource store) {
    return Preconditions.checkNotNull(new CloudIpProvider(store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public CloudIpProvider get() {
    return provide(store.get());
  }
}
