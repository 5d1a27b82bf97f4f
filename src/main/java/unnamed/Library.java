/*
 * Both fields are set once. Equals and hashCode are not overridden, so two objects with the same
 * name and version stay distinct in a set.
 */
package unnamed;

/** A library name and version, as reported in the user agent. */
public final class Library {
    private final String name;
    private final String version;

    public Library(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
