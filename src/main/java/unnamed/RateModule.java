package unnamed;

/** Module of the share intent that the share launcher starts. */
public class RateModule {
    ShareIntentProvider provideShareIntent() {
        return new AppShareIntentProvider();
    }
}
