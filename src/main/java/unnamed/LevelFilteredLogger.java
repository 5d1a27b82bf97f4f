/*
 * Filters log calls by a minimum level and, for low levels, by a tag whitelist. Each message that
 * passes is formatted and routed to the hook for its level.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LevelFilteredLogger implements LogSink {

    private final LogSink.Level minLevel;
    private final Set<String> allowedTags;

    /**
     * The list is copied into a set, so later changes to the caller's list have no effect; null
     * means no tag filter.
     */
    public LevelFilteredLogger(Level minLevel, List<String> allowedTags) {
        if (allowedTags != null) {
            this.allowedTags = new HashSet<String>(allowedTags);
        } else {
            this.allowedTags = null;
        }
        this.minLevel = minLevel;
    }

    @Override
    public Level getLevel() {
        return minLevel;
    }

    @Override
    public void log(LogSink.Level level, String tag, String msg, long timeStamp) {
        if (isLoggable(level, tag)) {
            final String logMessage = formatMessage(level, tag, msg, timeStamp);
            switch (level) {
                case ERROR:
                    error(tag, logMessage);
                    return;
                case WARN:
                    warn(tag, logMessage);
                    return;
                case INFO:
                    info(tag, logMessage);
                    return;
                case DEBUG:
                    debug(tag, logMessage);
                    return;
            }
            // Reached only by a level that has no case above, after the filter has let it through.
            throw new RuntimeException("Should not reach here!");
        }
    }

    /**
     * The tag set only restricts levels whose ordinal is at most DEBUG's. For example, with tags
     * {"net"}, a DEBUG call tagged "ui" is dropped even when DEBUG is not below minLevel.
     */
    protected boolean isLoggable(LogSink.Level level, String tag) {
        return level.ordinal() >= minLevel.ordinal()
                && (allowedTags == null || level.ordinal() > LogSink.Level.DEBUG.ordinal() || allowedTags.contains(tag));
    }

    protected void debug(String tag, String logMessage) {
        throw null;
    }

    protected String formatMessage(LogSink.Level level, String tag, String msg, long timeStamp) {
        throw null;
    }

    protected void error(String tag, String logMessage) {
        throw null;
    }

    protected void info(String tag, String logMessage) {
        throw null;
    }

    protected void warn(String tag, String logMessage) {
        throw null;
    }
}
