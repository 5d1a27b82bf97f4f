/*
 * Sends messages to a LogSink under a fixed tag, with an optional prefix written as "prefix - ".
 * Each message is stamped with the current wall-clock time in milliseconds. A throwable is
 * appended as full stack trace text after a newline.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TaggedLogger {

  private final LogSink sink;
  private final String tag;
  private final String prefix;

  public TaggedLogger(LogSink sink, String tag) {
    this(sink, tag, null);
  }

  private static String stackTraceToString(Throwable e) {
    StringWriter writer = new StringWriter();
    e.printStackTrace(new PrintWriter(writer));
    return writer.toString();
  }

  public void warn(String message) {
    this.warn(message, (Throwable) null);
  }

  public TaggedLogger(LogSink sink, String tag, String prefix) {
    this.sink = sink;
    this.tag = tag;
    this.prefix = prefix;
  }

  public void warn(String message, Throwable tr) {
    // A null throwable adds nothing, so warn(message) sends only the formatted text.
    String messageAndStackTrace = format(message) + (tr != null ? ("\n" + stackTraceToString(tr)) : "");
    this.sink.log(LogSink.Level.WARN, this.tag, messageAndStackTrace, currentTime());
  }

  private long currentTime() {
    return System.currentTimeMillis();
  }

  public void error(String message, Throwable tr) {
    // Unlike warn, this always appends the trace, so tr must be non-null or printStackTrace on it
    // throws.
    String messageAndStackTrace = format(message) + "\n" + stackTraceToString(tr);
    this.sink.log(LogSink.Level.ERROR, this.tag, messageAndStackTrace, currentTime());
  }

  private String format(String message, Object... args) {
    String formatted = message;
    // String.format runs only when arguments are given, so a message containing % passes through
    // info, warn and error unchanged.
    if (args.length > 0) {
      formatted = String.format(message, args);
    }
    return (this.prefix != null ? this.prefix + " - " : "") + formatted;
  }

  public void info(String message) {
    this.sink.log(LogSink.Level.INFO, this.tag, format(message), currentTime());
  }

  public void debug(String message, Object... args) {
    debug(message, null, args);
  }

  public boolean isDebugEnabled() {
    return sink.getLevel().ordinal() <= LogSink.Level.DEBUG.ordinal();
  }

  public void debug(String message, Throwable tr, Object... args) {
    // This check runs first, so formatting and stack trace work are skipped when the sink's level
    // has a higher ordinal than DEBUG.
    if (isDebugEnabled()) {
      String messageAndStackTrace = format(message, args) + (tr != null ? ("\n" + stackTraceToString(tr)) : "");
      this.sink.log(LogSink.Level.DEBUG, this.tag, messageAndStackTrace, currentTime());
    }
  }
}
