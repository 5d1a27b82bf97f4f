/*
 * Lists the two VPN protocols a stored profile can use.
 */
package unnamed

enum class VpnType {
    /** OpenVPN  */
    OPEN_VPN,
    STRONG_SWAN
}
