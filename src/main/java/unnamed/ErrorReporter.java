/*
 * Two overloads: a message alone, or a message with its cause.
 */
package unnamed;

/** Receives the errors of the analytics event store. */
public interface ErrorReporter {
    void error(String message);

    void error(String message, Throwable throwable);
}
