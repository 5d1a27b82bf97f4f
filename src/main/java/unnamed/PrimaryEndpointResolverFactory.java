/*
 * Dagger factory for the primary chain's StringListProvider: get pulls a FirebaseIpStoreHolder
 * from its provider and hands it to NetworkModule.provideFirebaseStore. Of the factories here,
 * PrimaryEndpointSourceFactory is the one that yields such a holder.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/** The primary chain's host list. */
public final class PrimaryEndpointResolverFactory implements dagger.internal.Factory<StringListProvider> {
  private final NetworkModule module;
  private final Provider<FirebaseIpStoreHolder> source;

  private PrimaryEndpointResolverFactory(NetworkModule module, Provider<FirebaseIpStoreHolder> source) {
    this.module = module;
    this.source = source;
  }

  public static PrimaryEndpointResolverFactory create(NetworkModule module, Provider<FirebaseIpStoreHolder> source) {
    return new PrimaryEndpointResolverFactory(module, source);
  }

  public static StringListProvider provide(NetworkModule module, FirebaseIpStoreHolder source) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFirebaseStore(source), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public StringListProvider get() {
    return provide(module, source.get());
  }
}
