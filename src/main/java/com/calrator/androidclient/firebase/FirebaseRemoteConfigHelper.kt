/*
 * Singleton wrapper around Firebase Remote Config that exposes typed getters for feature flags,
 * endpoints and delays. Defaults come from an XML resource when the object is first used. Each
 * getter reads the currently activated value on every access. updateConfig fetches fresh values
 * and activates them, then asks FirebaseVpnServerProvider to reload its API hostnames.
 */
package com.calrator.androidclient.firebase

import android.annotation.SuppressLint
import com.core.androidclient.util.LogRouter
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.socialnetworkvpn.R
import java.util.concurrent.TimeUnit

object FirebaseRemoteConfigHelper {

    @SuppressLint("StaticFieldLeak")
    private val remoteConfig: FirebaseRemoteConfig

    private val LOG = FirebaseRemoteConfigHelper::class.java

    val shouldUseVpnServersSelect: Boolean
        get() = remoteConfig.getBoolean("use_firebase_vpn_server_select")

    val shouldUseApiUnlock: Boolean
        get() = remoteConfig.getBoolean("use_firebase_api_unlock")

    val serversAddressesConfigSet: String
        get() = remoteConfig.getString("vpn_servers_config_set")

    /**
     * Stored in seconds and returned in milliseconds; for example, 5 becomes 5000.
     */
    val connectedIncreaseSpeedButtonShowDelay: Long
        get() = TimeUnit.SECONDS.toMillis(remoteConfig.getLong("connected_increase_speed_button_show_delay"))

    val refreshPurchaseWaitingDelay: Long
        get() = TimeUnit.SECONDS.toMillis(remoteConfig.getLong("refresh_purchase_waiting_delay"))

    val contactSupportEmail: String
        get() = remoteConfig.getString("contact_support_email")

    val allowContactSupportViaEmail: Boolean
        get() = remoteConfig.getBoolean("allow_contact_support_via_email")

    val seoulAnalyticsEndpoint: String
        get() = remoteConfig.getString("seoul_analytics_endpoint")

    val faqWebsiteLink: String
        get() = remoteConfig.getString("faq_website_link")

    val webPaymentRedirectUrl: String
        get() = remoteConfig.getString("web_payment_redirect_url")

    /**
     * Defaults are set first, so the getters return the bundled values before any fetch succeeds.
     */
    init {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaults(R.xml.firebase_remote_config_defaults)
    }

    fun updateConfig() {

        // 43200 seconds is 12 hours; while the cached values are younger than that, fetch reuses
        // them instead of contacting the server.
        val cacheExpiration: Long = 43200
        val task = remoteConfig.fetch(cacheExpiration)
        task.addOnSuccessListener(OnSuccessListener<Void> {
            // Fetched values take effect only after activation; the hostnames are updated
            // afterwards so they read the new config.
            val activationSuccess = remoteConfig.activateFetched()
            LogRouter.logInfo(LOG, "Successful fetched remote config, activation success: $activationSuccess")
            FirebaseVpnServerProvider.updateApiHostnames()
        })
        task.addOnFailureListener(OnFailureListener {
            LogRouter.logVerbose(LOG, "Failed to fetch firebase remote config: $it")
        })
    }
}
