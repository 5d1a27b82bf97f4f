/*
 * Wraps one key string so path segments compare, sort and hash by their text alone. equals,
 * hashCode and compareTo all read only the key, so they agree with each other.
 */
package unnamed;

/** One segment (child key) of a database path. */
public final class ChildEntry implements Comparable<ChildEntry> {
    private final String key;

    public ChildEntry(String key) {
        this.key = key;
    }

    public String asString() {
        return key;
    }

    @Override
    public int compareTo(ChildEntry other) {
        // String.compareTo orders by UTF-16 code units, so "B" sorts before "a". A null key throws
        // here and in hashCode.
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChildEntry && key.equals(((ChildEntry) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return key;
    }
}
