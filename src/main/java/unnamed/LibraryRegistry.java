/*
 * One eagerly built instance serves the whole process. Both methods lock on it, so they may be
 * called from any thread.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Libraries registered at run time, beside the ones the components declare. */
public final class LibraryRegistry {
    private static final LibraryRegistry INSTANCE = new LibraryRegistry();
    private final Set<Library> libraries = new HashSet<>();

    public static LibraryRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Library library) {
        libraries.add(library);
    }

    public synchronized Set<Library> getLibraries() {
        // A snapshot: later registrations do not show in it, and it cannot be changed.
        return Collections.unmodifiableSet(new HashSet<>(libraries));
    }
}
