/*
 * A package-visible method that returns a new AppShareIntentProvider on each call.
 */
package unnamed;

/** Module of the share intent that the share launcher starts. */
public class ShareIntentModule {
    ShareIntentProvider provideShareIntent() {
        return new AppShareIntentProvider();
    }
}
