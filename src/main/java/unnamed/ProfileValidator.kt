/*
 * Treats a stored profile order as valid when it is a usable index into the installed profiles for
 * its protocol, counting OpenVPN profiles from ProfileManager and strongSwan profiles from
 * ProfileDatabase.
 */
package unnamed

import android.content.Context
import de.blinkt.openvpn.core.ProfileManager

object ProfileValidator {
    @JvmStatic
    fun isProfileValid(profile: VpnProfilesOrder, context: Context): Boolean {
        val size =
            when (profile.protocol) {
                VpnType.OPEN_VPN -> {
                    ProfileManager.getInstance(context).profiles.size
                }
                VpnType.STRONG_SWAN -> {
                    val database = ProfileDatabase(context)
                    database.open()
                    val s = database.allVpnProfiles.size
                    database.close()
                    s
                }
            }
        // For example, an order of 2 needs at least 3 profiles.
        return size > profile.order
    }
}
