/*
 * Builds a new ShareLauncher around the given intent provider on every call.
 */
package unnamed;

/** Module of the share launcher. */
public class ShareLauncherModule {
    ShareLauncher provideShareLauncher(ShareIntentProvider shareIntentProvider) {
        return new ShareLauncher(shareIntentProvider);
    }
}
