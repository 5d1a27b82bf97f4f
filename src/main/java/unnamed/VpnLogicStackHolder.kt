/*
 * Owns at most one VPN logic stack. It builds the stack lazily from stored profiles and the last
 * used server and keeps its profiles in sync with update events. Both entry points are
 * synchronized on the holder, so an update event waits while a build is running. Subclasses hook
 * onLogicStackCreated to configure a new stack before it is published.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.core.androidclient.util.AppSettings
import com.core.androidclient.util.VpnPreferences
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class VpnLogicStackHolder(private val eventBus: EventBus) {


    private var logicStack: VpnController? = null
    private val executor: ExecutorService

    init {
        eventBus.register(this)
        this.executor = Executors.newSingleThreadExecutor()
    }

    /**
     * Runs on a background thread; an empty profile list stops and drops the stack, so the next
     * getOrCreateLogicStack call rebuilds it, subject to its own checks.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.BACKGROUND)
    @Synchronized
    fun onVpnProfilesUpdated(event: VpnProfilesUpdatedEvent) {
        val profiles = event.newProfiles
        if (profiles.isNotEmpty()) {
            (logicStack)?.profiles = profiles
        } else {
            logicStack?.stop()
            logicStack = null
        }
    }


    /**
     * Returns the cached stack, or null when no profiles are stored or no previous server is
     * saved. Otherwise the stack is built on the single-thread executor, and get() blocks the
     * caller until it is done; an exception inside surfaces as an ExecutionException from get().
     */
    @Synchronized
    fun getOrCreateLogicStack(
            context: Context,
            vpnProfilesStorage: ProfilesStore,
            wifiStateProvider: WifiStateProvider,
            vpnPermissionProvider: VpnPermissionProvider,
            networkStateProvider: NetworkTypeProvider,
            walledGardenDetector: WalledGardenDetector,
            vpnConfigHelper: AppSettings,
            vpnServerSelectHelper: ServerAddressFormatter
    ): VpnController? {
        if (this.logicStack != null) {
            return this.logicStack
        } else {
            val profiles = vpnProfilesStorage.profiles
            val prevConnectedVpnServer = VpnPreferences.getCurrentServer(context)
            if (profiles.isNotEmpty() && prevConnectedVpnServer != null) {
                this.executor.submit(Runnable {
                    val networkType = AppUtils.getNetworkType(context)
                    val application = context.applicationContext as Application
                    val vpnLogicStack = VpnLogicStack(
                            profiles = profiles, networkType = networkType,
                            wifiStateProvider = wifiStateProvider,
                            networkStateProvider = networkStateProvider,
                            vpnPermissionProvider = vpnPermissionProvider,
                            serviceFactory = VpnConnectionFactory(application),
                            targetServer = prevConnectedVpnServer,
                            serverSelectHelper = vpnServerSelectHelper,
                            walledGardenDetector = walledGardenDetector, vpnConfigHelper = vpnConfigHelper
                    )
                    // The hook runs on the executor thread before the field is set, so a failing
                    // hook leaves no stack cached.
                    onLogicStackCreated(vpnLogicStack)
                    logicStack = vpnLogicStack
                }).get()
                return logicStack
            }

            return null
        }
    }

    open fun onLogicStackCreated(vpnLogicStack: VpnLogicStack) {

    }

}
