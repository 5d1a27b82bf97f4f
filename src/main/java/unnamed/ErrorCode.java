/*
 * Each constant carries its number in the public final field code.
 */
package unnamed;

/** Error codes of the backend's answers that the app acts on. */
public enum ErrorCode {
    /** The session is unknown or has ended: the user must sign in again. */
    NOT_LOGGED_IN(108);

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }
}
