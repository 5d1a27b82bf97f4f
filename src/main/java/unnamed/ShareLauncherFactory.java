/*
 * Hands out the share launcher from ShareLauncherModule through one static call, with no factory
 * instance and no caching; a null from the module throws a NullPointerException carrying the
 * message below.
 */
package unnamed;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShareLauncherFactory {
    /**
     * Static so it can be called without a factory instance. The module's result is returned as
     * is.
     */
    public static ShareLauncher provideShareLauncher(ShareLauncherModule module, ShareIntentProvider activityProvider){
        ShareLauncher launcher = module.provideShareLauncher(activityProvider);
        Preconditions.checkNotNull(launcher, "Cannot return null from a non-@Nullable @Provides method");
        return launcher;
    }
}
