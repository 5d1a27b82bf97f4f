package unnamed;

import android.content.Context;

/**
 * Wraps ServiceProviderModule.provideViewHook as a provider, taking the Context from
 * contextProvider.
 */
public final class ViewHookFactory implements Provider2<ViewHook> {
    private final ServiceProviderModule module;
    private final InstanceProvider<Context> contextProvider;

    public ViewHookFactory(ServiceProviderModule module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ViewHookFactory create(ServiceProviderModule module, InstanceProvider<Context> contextProvider) {
        return new ViewHookFactory(module, contextProvider);
    }

    public static ViewHook provideViewHook(ServiceProviderModule module, Context context) {
        // A null result is rejected here with this message, so callers never receive null.
        return Preconditions.checkNotNull(module.provideViewHook(context), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ViewHook get() {
        // Nothing is cached: every get fetches the context again and asks the module again.
        return provideViewHook(module, contextProvider.get());
    }
}
