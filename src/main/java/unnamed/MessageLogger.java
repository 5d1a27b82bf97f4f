/*
 * Base for sinks of HTTP log lines; subclasses write each line, and the fixed tag tells the sinks
 * apart.
 */
package unnamed;

/** Receives the lines that the HTTP logging interceptor writes; the tag names the source. */
public abstract class MessageLogger {
    private final String tag;

    public MessageLogger(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public abstract void log(String message);
}
