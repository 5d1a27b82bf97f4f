package unnamed;

/** Module of the share launcher. */
public class RepositoryModule {
    ShareLauncher a(ShareIntentProvider shareIntentProvider) {
        return new ShareLauncher(shareIntentProvider);
    }
}
