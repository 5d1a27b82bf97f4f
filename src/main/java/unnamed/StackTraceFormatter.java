package unnamed;

import com.elvishew.xlog.formatter.Formatter;

/**
 * Used to format {@link StackTraceElement} array to string.
 */
public interface StackTraceFormatter extends Formatter<StackTraceElement[]> {

}
