/*
 * Names the kinds of network a connection can be classed as, with Wi-Fi split by its security
 * status.
 */
package unnamed

enum class NetworkType {
    NONE,
    MOBILE,
    WIFI_SECURE,
    WIFI_INSECURE,
    WIFI_UNKNOWN,
    OTHER
}
