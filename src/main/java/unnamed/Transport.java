/*
 * Immutable value pairing a backend name with a Priority, usable as a hash key. Two transports are
 * equal when their names are equal and their priorities are the same object. hashCode mixes both
 * parts: a name hash h and a priority hash p give h*31+p. A null backend name makes equals and
 * hashCode throw.
 */
package unnamed;

/** Where events go: a backend name and the priority they are sent with. */
public final class Transport {
    private final String backendName;
    private final Priority priority;

    public Transport(String backendName, Priority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public String getBackendName() {
        return backendName;
    }

    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Transport && backendName.equals(((Transport) o).backendName)
                && priority == ((Transport) o).priority;
    }

    @Override
    public int hashCode() {
        return backendName.hashCode() * 31 + priority.hashCode();
    }

    @Override
    public String toString() {
        return "Transport{" + backendName + ", " + priority + "}";
    }
}
