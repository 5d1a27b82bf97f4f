/*
 * Writes the given ProfilesStore straight into a ProfileHolder's profileStore field.
 */
package unnamed;

public final class ProfileFieldInjector {
    public static void injectField(ProfileHolder instance, ProfilesStore profileStore) {
        instance.profileStore = profileStore;
    }
}
