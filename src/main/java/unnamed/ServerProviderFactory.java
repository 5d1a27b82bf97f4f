/*
 * Adapts a ChooserModule into a Provider of ServerProvider. get() obtains a Context from the
 * captured provider and passes it, with the module, to provideServerProvider, which rejects a null
 * result. AppComponentImpl wraps create()'s result in DoubleCheck, so one result is kept per
 * chooser subcomponent.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

/**
 * This yields the ServerProvider that a ChooserModule returns for a Context.
 */
public final class ServerProviderFactory implements dagger.internal.Factory<ServerProvider> {
  private final ChooserModule module;

  private final Provider<Context> contextProvider;

  public ServerProviderFactory(
      ChooserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerProvider get() {
    // A Context is requested from contextProvider on every get(); the memoizing wrapper makes this
    // happen only once.
    return provideServerProvider(module, contextProvider.get());
  }

  public static ServerProviderFactory create(
      ChooserModule module, Provider<Context> contextProvider) {
    return new ServerProviderFactory(module, contextProvider);
  }

  public static ServerProvider provideServerProvider(ChooserModule module, Context context) {
    ServerProvider provider = module.getServerProvider(context);
    // Throws NullPointerException with this message when the module returns null.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
