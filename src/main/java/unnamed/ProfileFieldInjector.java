package unnamed;

public final class ProfileFieldInjector implements dagger.MembersInjector<ProfileHolder> {
    public static void injectField(ProfileHolder instance, ProfileStore profileStore) {
        // Assigns the field directly, so profileStore must stay reachable from this package.
        instance.profileStore = profileStore;
    }
}
