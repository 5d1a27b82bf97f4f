/*
 * Five backend verdicts on an auto-renewing purchase: none, valid, or tied to another user or
 * store.
 */
package unnamed;

/** What the backend says of a store subscription that renews itself. */
public enum AutoRenewState {
    NO_AUTO_RENEW, VALID_AUTO_RENEW, WRONG_USER_AUTO_RENEW, WRONG_STORE_AUTO_RENEW, VALID_FOR_ANOTHER_ANONYMOUS_USER
}
