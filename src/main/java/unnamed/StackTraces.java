/*
 * Turns throwables into printable stack traces and trims stack frames for logging.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class StackTraces {

  /**
   * Package of xLog's XLog including the trailing dot, here "com.elvishew.xlog.".
   */
  private static final String packagePrefix;

  static {
    String className = com.elvishew.xlog.XLog.class.getName();
    packagePrefix = className.substring(0, className.lastIndexOf('.') + 1);
  }

  /**
   * Returns "" for null, or when any throwable in the cause chain is an UnknownHostException;
   * otherwise it returns the full printStackTrace text.
   */
  public static String stackTraceToString(Throwable t) {
    if (t == null) {
      return "";
    }
    Throwable head = t;
    while (head != null) {
      if (head instanceof UnknownHostException) {
        return "";
      }
      head = head.getCause();
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  public static StackTraceElement[] limit(StackTraceElement[] trace, int maxDepth) {
    return truncate(stripLibraryFrames(trace), maxDepth);
  }

  /**
   * Drops the leading frames whose class falls under packagePrefix; for example, 5 frames with 2
   * such leading frames leave 3. If every frame matches, the whole trace is kept.
   */
  private static StackTraceElement[] stripLibraryFrames(StackTraceElement[] trace) {
    int length = trace.length;

    int startingFrame = 0;
    while (startingFrame < length && trace[startingFrame].getClassName().startsWith(packagePrefix)) {
      startingFrame++;
    }
    if (startingFrame == length) {
      startingFrame = 0;
    }

    StackTraceElement[] stripped = new StackTraceElement[length - startingFrame];
    System.arraycopy(trace, startingFrame, stripped, 0, stripped.length);
    return stripped;
  }

  /**
   * A maxDepth of zero or less means no limit; 10 frames with maxDepth 4 give the first 4.
   */
  private static StackTraceElement[] truncate(StackTraceElement[] trace, int maxDepth) {
    int length = trace.length;
    if (maxDepth > 0) {
      length = Math.min(maxDepth, trace.length);
    }
    StackTraceElement[] newTrace = new StackTraceElement[length];
    System.arraycopy(trace, 0, newTrace, 0, newTrace.length);
    return newTrace;
  }
}
