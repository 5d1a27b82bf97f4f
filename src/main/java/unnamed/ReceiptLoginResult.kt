/*
 * Adds no state or behaviour of its own; everything comes from NetworkErrorMessage.
 */
package unnamed

/**
 * One constructor passes a message and the other the success flag to NetworkErrorMessage.
 */
class ReceiptLoginResult : NetworkErrorMessage {
    constructor(message: String?): super(message)

    constructor(success: Boolean): super(success)
}
