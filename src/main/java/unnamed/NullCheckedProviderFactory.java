package unnamed;

public final class NullCheckedProviderFactory implements Provider2<ShareIntentProvider> {
    public static ShareIntentProvider provide(IntentModule module) {
        // The module's result goes through d30.a with the null-return message, then is cast.
        return (ShareIntentProvider) d30.a(module.provideShareIntent(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
