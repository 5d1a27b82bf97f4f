/*
 * Each line the interceptor emits goes unchanged to the MessageLogger given in the constructor;
 * this class adds no filtering or formatting.
 */
package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

/** Hands the HTTP logging interceptor's lines to a MessageLogger. */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private final MessageLogger messageLogger;

    public HttpLogger(MessageLogger messageLogger) {
        this.messageLogger = messageLogger;
    }

    @Override
    public void log(String message) {
        messageLogger.log(message);
    }
}
