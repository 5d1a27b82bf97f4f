/*
 * Contract for database logging: a sink takes leveled, tagged, timestamped messages and reports
 * its own threshold level.
 */
package unnamed;

/** Where database log messages go; levels are declared in order of increasing severity. */
public interface LogSink {
    enum Level {
        DEBUG, INFO, WARN, ERROR, NONE
    }

    void log(Level level, String tag, String message, long timeStamp);

    Level getLevel();
}
