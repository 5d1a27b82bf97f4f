package unnamed;

/** Where the home screen sends a user who rates the app: the store's review page. */
public class SessionModule {
    public ReviewIntentFactory provideSession() {
        return new PlayStoreReviewIntentFactory();
    }
}
