package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

/**
 * This yields the ServerProvider that a ChooserModule returns for a Context.
 */
public final class ContextBoundProviderFactory implements dagger.internal.Factory<ServerProvider> {
  private final ChooserModule holder;

  private final Provider<Context> contextProvider;

  public ContextBoundProviderFactory(
      ChooserModule holder, Provider<Context> contextProvider) {
    this.holder = holder;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerProvider get() {
    // The context is re-read from its provider on each get().
    return provideSession(holder, contextProvider.get());
  }

  public static ContextBoundProviderFactory create(
      ChooserModule holder, Provider<Context> contextProvider) {
    return new ContextBoundProviderFactory(holder, contextProvider);
  }

  public static ServerProvider provideSession(ChooserModule holder, Context context) {
    ServerProvider provider = holder.getStore(context);
    // A null store fails here instead of reaching injected fields.
    Preconditions.checkNotNull(provider, "Cannot return null from a non-@Nullable @Provides method");
    return provider;
  }
}
