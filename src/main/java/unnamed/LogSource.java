/*
 * Gives the collected app logs either as plain text or as a base64 encoding.
 */
package unnamed;

/** The app's logs for a support ticket, as text or in base64. */
public interface LogSource {
    String getLogs();

    String toBase64();
}
