/*
 * Only a static method, with no factory instance or get(). Callers pass the module and receive the
 * provider it builds, which ShareIntentModule creates fresh on each call.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareIntentProviderFactory {
    public static ShareIntentProvider provide(ShareIntentModule module) {
        // The module's result goes through Preconditions.checkNotNull with the null-return message, then is cast.
        return (ShareIntentProvider) Preconditions.checkNotNull(module.provideShareIntent(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
