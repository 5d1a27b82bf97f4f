/*
 * Immutable pair of a source string and a time in milliseconds. It has no equals, so two tasks
 * compare by identity.
 */
package unnamed;

/** One logged request of a batch. */
public final class Task {
    private final String source;
    private final long timeMillis;

    public Task(String source, long timeMillis) {
        this.source = source;
        this.timeMillis = timeMillis;
    }

    public String getSource() {
        return source;
    }

    public long getTimeMillis() {
        return timeMillis;
    }
}
