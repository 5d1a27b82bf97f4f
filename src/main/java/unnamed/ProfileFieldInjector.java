package unnamed;

public final class ProfileFieldInjector implements z20<ProfileHolder> {
    public static void injectField(ProfileHolder instance, ProfileStore profileStore) {
        // Assigns the field directly, so profileStore must stay reachable from this package.
        instance.profileStore = profileStore;
    }
}
