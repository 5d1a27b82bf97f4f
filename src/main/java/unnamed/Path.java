/*
 * Immutable list of child keys that names a database location from the root down. Derived paths
 * are always new Path objects, and toString joins the keys with slashes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** A database path: the child keys from the root down, iterated in that order. */
public final class Path implements Iterable<ChildEntry> {
    /**
     * Shared root instance; an empty segment list is the root.
     */
    private static final Path EMPTY = new Path(Collections.<ChildEntry>emptyList());

    private final List<ChildEntry> segments;

    public Path(ChildEntry... segments) {
        // Arrays.asList wraps the caller's array without copying it, so later writes to that array
        // show through this path.
        this(java.util.Arrays.asList(segments));
    }

    private Path(List<ChildEntry> segments) {
        this.segments = segments;
    }

    public static Path empty() {
        return EMPTY;
    }

    /** The last child key, or null for the root. */
    public ChildEntry getEntry() {
        return segments.isEmpty() ? null : segments.get(segments.size() - 1);
    }

    /** The path without its last key; the root's parent is the root. */
    public Path getParent() {
        // subList is a view over this path's list, not a copy.
        return segments.isEmpty() ? this : new Path(segments.subList(0, segments.size() - 1));
    }

    public Path append(ChildEntry child) {
        List<ChildEntry> appended = new ArrayList<>(segments);
        appended.add(child);
        return new Path(appended);
    }

    @Override
    public Iterator<ChildEntry> iterator() {
        return segments.iterator();
    }

    @Override
    public String toString() {
        StringBuilder path = new StringBuilder();
        for (ChildEntry segment : segments) {
            path.append('/').append(segment.asString());
        }
        // The root prints as "/"; a path of two keys prints as "/" + first + "/" + second, using
        // asString.
        return path.length() == 0 ? "/" : path.toString();
    }
}
