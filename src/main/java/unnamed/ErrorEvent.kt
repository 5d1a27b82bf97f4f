package unnamed

/**
 * Posted with the server's message when it refused to list products.
 */
class ErrorEvent(val message: String?)
