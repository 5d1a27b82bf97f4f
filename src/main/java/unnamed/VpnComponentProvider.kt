package unnamed

import com.core.androidclient.util.IntentFactory

/**
 * Supplies the collaborators needed to set up a VPN connection.
 */
interface VpnComponentProvider {
    val stateMachine: ProfilesStore
    val serviceSelector: VpnController?
    val serverList: List<VpnServerSource>
    val permissionProvider: VpnPermissionProvider
    val configHelper: IntentFactory
    val subscriptionValidator: SubscriptionValidator
}
