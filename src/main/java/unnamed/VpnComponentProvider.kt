/*
 * Gives one access point for profiles, servers, permission, intents, subscription checks and a
 * nullable VPN controller.
 */
package unnamed

import com.core.androidclient.util.IntentFactory

interface VpnComponentProvider {
    val profilesStore: ProfilesStore
    val vpnController: VpnController?
    val serverList: List<VpnServerSource>
    val permissionProvider: VpnPermissionProvider
    val intentFactory: IntentFactory
    val subscriptionValidator: SubscriptionValidator
}
