/*
 * One static helper gives country codes a single stored form, so " DE " becomes "de" whatever the
 * device language.
 */
package unnamed;

import java.util.Locale;

/** Country codes as the server list stores them: trimmed and lower case. */
public final class CountryCodes {
    private CountryCodes() {
    }

    public static String normalize(String code) {
        return code == null ? "" : code.trim().toLowerCase(Locale.US);
    }
}
