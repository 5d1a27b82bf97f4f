/*
 * Event that says whether profile fetching succeeded; the message constructor always marks
 * failure.
 */
package unnamed

/**
 * Posted after the VPN profiles were fetched: whether they were stored, or the server's message.
 */
class ProfileEvent private constructor(val isSuccess: Boolean, val message: String?) {
    constructor(success: Boolean) : this(success, null)
    constructor(message: String?) : this(false, message)
}
