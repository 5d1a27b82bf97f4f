/*
 * Read as a property; implementations decide whether to check again on each access.
 */
package unnamed

/**
 * Says whether the user has granted the app the system's VPN permission.
 */
interface VpnPermissionProvider {
    val isPermissionGranted: Boolean
}
