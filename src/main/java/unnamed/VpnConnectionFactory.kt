/*
 * Picks the VPN engine from the profile's protocol and opens it with the profile's order as the
 * profile index; targetServer is not used here.
 */
package unnamed

import android.app.Application

class VpnConnectionFactory(private val application: Application) : ConnectionFactory {
    override fun create(profile: VpnProfilesOrder, targetServer: ServerInfo): VpnConnection {
        // Any protocol other than OPEN_VPN and STRONG_SWAN throws IllegalArgumentException.
        return when (profile.protocol) {
            VpnType.OPEN_VPN -> OpenVpnConnection(application, profile.order)
            VpnType.STRONG_SWAN -> StrongSwanVpnManager(application, profile.order)
            else -> throw IllegalArgumentException("VPN protocol ${profile.protocol} is not yet supported")
        }
    }
}
