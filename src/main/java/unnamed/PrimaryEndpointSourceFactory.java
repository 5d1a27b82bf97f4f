/*
 * Dagger factory that pulls the store from its provider and wraps it in a new
 * FirebaseIpStoreHolder on every get.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** Holds the primary chain's store. */
public final class PrimaryEndpointSourceFactory implements dagger.internal.Factory<FirebaseIpStoreHolder> {
  private final Provider<CloudIpSource> store;

  private PrimaryEndpointSourceFactory(Provider<CloudIpSource> store) {
    this.store = store;
  }

  public static PrimaryEndpointSourceFactory create(Provider<CloudIpSource> store) {
    return new PrimaryEndpointSourceFactory(store);
  }

  public static FirebaseIpStoreHolder provide(CloudIpSource store) {
    // A constructor never yields null, so this check cannot fail.
    return Preconditions.checkNotNull(new FirebaseIpStoreHolder(store), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public FirebaseIpStoreHolder get() {
    return provide(store.get());
  }
}
