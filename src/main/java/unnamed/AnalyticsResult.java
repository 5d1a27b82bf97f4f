/*
 * Holds one immutable pair of an integer code and a message; both are set once in the constructor
 * and only read back through the getters.
 */
package unnamed;

/** The endpoint's answer to one event: its HTTP status and message. */
public class AnalyticsResult {
    private final int code;
    private final String message;

    public AnalyticsResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
