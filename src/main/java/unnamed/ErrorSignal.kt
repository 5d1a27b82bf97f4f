/*
 * Takes a message parameter but keeps no property for it.
 */
package unnamed

class ErrorSignal(message: String)
