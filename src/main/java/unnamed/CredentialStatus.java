/*
 * Four plain states a stored credential can be in, with no values or behaviour attached.
 */
package unnamed;

/** The state of a stored credential. */
public enum CredentialStatus {
    MISSING, PENDING, READY, EXPIRED
}
