/*
 * Supplies default implementations of the VPN layer's parts, and subclasses override the open
 * methods to use others. The server address formatter is built from createServerSources, a new
 * HostPinger and the given settings, so overriding createServerSources changes which servers it
 * works with. The private classes keep a Context and read Wi-Fi state, network type or VPN
 * permission fresh on each property access.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.VpnService
import com.core.androidclient.util.AppSettings
import com.core.androidclient.util.ContextAppSettings
import com.core.androidclient.util.IntentFactory
import com.core.androidclient.util.LogRouter

open class VpnComponentFactory {
    open fun createServerSources(): List<VpnServerSource> {
        // Returns no sources by default, so the default address formatter gets an empty list.
        return emptyList()
    }
    
    open fun createWalledGardenDetector(): WalledGardenDetector {
        return DefaultWalledGardenDetector()
    }
    
    /**
     * The default factory throws NotImplementedError on use, so a subclass must override this
     * before any intent is created.
     */
    open fun createIntentFactory(): IntentFactory {
        return NoOpIntentFactory()
    }
    
    open fun createProfilesStore(context: Context): ProfilesStore {
        return ProfileRepository(context)
    }

    open fun createPermissionGrantChecker(context: Context) : VpnPermissionProvider {
        return PermissionGrantChecker(context)
    }

    /**
     * Unlike the other methods this one is not open, so subclasses cannot replace the network type
     * source.
     */
    fun createNetworkTypeProvider(
        context: Context
    ) : NetworkTypeProvider {
        return ContextNetworkTypeProvider(context)
    }

    open fun createVpnConfigHelper(context: Context) : AppSettings {
        return ContextAppSettings(context)
    }

    open fun createServerAddressFormatter(
        vpnConfigHelper: AppSettings
    ) : ServerAddressFormatter {
        // Each formatter gets a new pinger; none is shared between calls.
        val pinger = HostPinger()
        return ServerAddressResolver(
            createServerSources(),
            pinger,
            vpnConfigHelper
        )
    }

    open fun createWifiInfoProvider(context: Context) : WifiStateProvider {
        return WifiInfoProvider(context)
    }

    private class WifiInfoProvider(
        private val context: Context
    ) : WifiStateProvider {
        /**
         * Rebuilt from WifiUtils on every read, never cached.
         */
        override val wifiState: WifiState
            get() {
                val wifiInfo = WifiUtils.info(context)
                return WifiState(
                    wifiInfo.connectionState,
                    wifiInfo.ssid,
                    wifiInfo.bssid
                )
            }
    }

    private class NoOpIntentFactory: IntentFactory {
        override fun createIntent(context: Context?): Intent {
            throw NotImplementedError(
                "This is stub implementation! " +
                    "Please, override Provides function and provide real IntentFactory!"
            )
        }
    }

    private class ContextNetworkTypeProvider(
        private val context: Context
    ) : NetworkTypeProvider {
        override val networkType: NetworkType
            get() {
                return AppUtils.getNetworkType(context)
            }
    }

    private class PermissionGrantChecker(
        private val context: Context
    ) : VpnPermissionProvider {
        /**
         * Checked again on every read; any exception from prepare counts as not granted.
         */
        override val isPermissionGranted: Boolean
            get() {
                LogRouter.logDebug(
                    PermissionGrantChecker::class.java,
                    "Try to check if VPN permission was granted"
                )
                return try {
                    //[prepare] returns intent if vpn permission is not granted and null otherwise,
                    //that's why we're inverting
                    val granted = VpnService.prepare(context) == null
                    LogRouter.logInfo(javaClass, "VPN Permissions: $granted")
                    granted
                } catch (e: Exception) {
                    LogRouter.logInfo(
                        PermissionGrantChecker::class.java,
                        "Failed to prepare vpn service: ${e.message}",
                        e
                    )
                    false
                }
            }
    }
}
