/*
 * Implementations decide whether each call builds a new client or returns one they keep.
 */
package unnamed;

public interface HttpClientProvider {
    /**
     * Returns an HTTP client built for the current API hosts.
     */
    okhttp3.OkHttpClient getHttpClient();
}
