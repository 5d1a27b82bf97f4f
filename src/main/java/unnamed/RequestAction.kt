/*
 * Two kinds of request: connect or disconnect.
 */
package unnamed

enum class RequestAction {
    CONNECT, DISCONNECT
}
