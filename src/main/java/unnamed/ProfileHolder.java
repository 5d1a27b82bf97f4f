/*
 * Holds a package-visible ProfilesStore field for injection to fill.
 */
package unnamed;

/** Graph target that takes the VPN profile store; nothing in the app uses it yet. */
public class ProfileHolder {
    ProfilesStore profileStore;
}
