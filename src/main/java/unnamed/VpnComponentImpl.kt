/*
 * Builds VPN collaborators from the VpnComponentFactory on demand and passes them to the
 * VpnLogicStackHolder. Each lazy property asks the registry once, on first access. The
 * subscription check instead reads preferences on every validate. Reading vpnController passes the
 * same lazy parts to getOrCreateLogicStack every time, so the holder decides whether to reuse a
 * stack, and the result may be null. Instances come only from the Builder, which rejects any
 * missing part with IllegalStateException.
 */
package unnamed

import com.core.androidclient.util.IntentFactory
import com.core.androidclient.util.VpnPreferences

/**
 * The VPN graph: joins the server registry's parts into one logic stack, which is built on first
 * use and kept by the stack holder.
 */
class VpnComponentImpl private constructor(
    private val environment: AppEnvironment,
    private val stack: VpnLogicStackHolder,
    private val registry: VpnComponentFactory
) : VpnComponentProvider {
    /**
     * Read through the environment on every access instead of being stored, so it always follows
     * the environment's current context.
     */
    private val context get() = environment.context

    override val profilesStore: ProfilesStore by lazy { registry.createProfilesStore(context) }
    override val serverList: List<VpnServerSource> by lazy { registry.createServerSources() }
    override val permissionProvider: VpnPermissionProvider by lazy { registry.createPermissionGrantChecker(context) }
    override val intentFactory: IntentFactory by lazy { registry.createIntentFactory() }
    /**
     * Not lazy: the object holds no state, and its check reads VpnPreferences at call time, so a
     * changed subscription shows on the next validate.
     */
    override val subscriptionValidator: SubscriptionValidator = object : SubscriptionValidator {
        override fun validate() = VpnPreferences.isSubscriptionActive(context)
    }

    // The stack's parts are made once: the holder only needs them when it builds a stack, and
    // callers ask for the controller often.
    private val vpnConfigHelper by lazy { registry.createVpnConfigHelper(context) }
    private val wifiInfoProvider by lazy { registry.createWifiInfoProvider(context) }
    private val networkTypeProvider by lazy { registry.createNetworkTypeProvider(context) }
    private val walledGardenDetector by lazy { registry.createWalledGardenDetector() }
    /**
     * Depends on vpnConfigHelper, so the first access here also builds that helper.
     */
    private val serverAddressFormatter by lazy { registry.createServerAddressFormatter(vpnConfigHelper) }

    override val vpnController: VpnController?
        get() = stack.getOrCreateLogicStack(
            context, profilesStore, wifiInfoProvider, permissionProvider, networkTypeProvider,
            walledGardenDetector, vpnConfigHelper, serverAddressFormatter
        )

    class Builder internal constructor() {
        private var appEnvironment: AppEnvironment? = null
        private var vpnStack: VpnLogicStackHolder? = null
        private var serverRegistry: VpnComponentFactory? = null

        // JvmName gives Java callers this plain name for the internal setter.
        @JvmName("appEnvironment")
        internal fun appEnvironment(appEnvironment: AppEnvironment) = apply { this.appEnvironment = appEnvironment }
        fun vpnStack(vpnStack: VpnLogicStackHolder) = apply { this.vpnStack = vpnStack }
        fun serverRegistry(serverRegistry: VpnComponentFactory) = apply { this.serverRegistry = serverRegistry }

        // All three parts are required. build checks them in this order and fails on the first one
        // that is null.
        fun build(): VpnComponentProvider = VpnComponentImpl(
            checkNotNull(appEnvironment) { "appEnvironment must be set" },
            checkNotNull(vpnStack) { "vpnStack must be set" },
            checkNotNull(serverRegistry) { "serverRegistry must be set" }
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
