/*
 * Dagger-style provider of ViewHook that resolves a Context from its provider and passes it to
 * ServiceProviderModule.provideViewHook. The static methods let callers build the factory or
 * obtain a ViewHook directly.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

public final class ViewHookFactory implements Provider<ViewHook> {
    private final ServiceProviderModule module;
    private final Provider<Context> contextProvider;

    public ViewHookFactory(ServiceProviderModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ViewHookFactory create(ServiceProviderModule module, Provider<Context> contextProvider) {
        return new ViewHookFactory(module, contextProvider);
    }

    public static ViewHook provideViewHook(ServiceProviderModule module, Context context) {
        // A null from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideViewHook(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ViewHook get() {
        // The context is fetched and the module called anew on every get, so nothing is cached
        // here.
        return provideViewHook(module, contextProvider.get());
    }
}
