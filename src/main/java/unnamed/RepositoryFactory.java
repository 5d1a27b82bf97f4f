package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory {
    /**
     * Static so it can be called without a factory instance. The module's result is returned as
     * is.
     */
    public static ShareLauncher provideRepository(RepositoryModule module, ShareIntentProvider activityProvider){
        ShareLauncher launcher = module.a(activityProvider);
        Preconditions.checkNotNull(launcher, "Cannot return null from a non-@Nullable @Provides method");
        return launcher;
    }
}
