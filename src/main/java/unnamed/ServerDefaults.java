/*
 * Cannot be instantiated. The default comes straight from AppUtils.getDefaultServer on every call,
 * with nothing cached.
 */
package unnamed;

/** The location used until the user chooses one. */
public final class ServerDefaults {
    private ServerDefaults() {
    }

    public static String getDefaultCountry() {
        return AppUtils.getDefaultServer();
    }
}
