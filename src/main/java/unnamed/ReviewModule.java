/*
 * Each call returns a new PlayStoreReviewIntentFactory. Nothing is cached or configured.
 */
package unnamed;

/** Where the home screen sends a user who rates the app: the store's review page. */
public class ReviewModule {
    public ReviewIntentFactory provideReviewIntentFactory() {
        return new PlayStoreReviewIntentFactory();
    }
}
