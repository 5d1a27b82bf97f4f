/*
 * Names seven VPN error kinds, DROP through VPN_PROFILE_ENDED, in ordinal order.
 */
package unnamed

enum class VpnErrorType {
    DROP,
    AUTH_FAILED,
    TUN_SETUP_ERROR,
    PROFILES_INVALID,
    REVOKE_PERMISSIONS,
    MISSING_VPN_PERMISSIONS,
    VPN_PROFILE_ENDED;
}
