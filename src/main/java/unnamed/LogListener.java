/*
 * Callback that receives each analytics-client log line together with a throwable.
 */
package unnamed;

/** Receives the log lines of the analytics client. */
public interface LogListener {
    void log(String message, Throwable throwable);
}
