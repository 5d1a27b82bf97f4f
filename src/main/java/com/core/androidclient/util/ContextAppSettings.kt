package com.core.androidclient.util

import android.content.Context
import unnamed.AccessGroup

class ContextAppSettings(context: Context) : AppSettings {
    /**
     * Keeps the application context rather than the caller's, so no Activity is held.
     */
    private val appContext: Context = context.applicationContext

    override var isEnabled: Boolean
        get() = VpnPreferences.isOptimalPreference(appContext)
        set(value) = VpnPreferences.setOptimalPreference(appContext, value)

    override var config: AccessGroup?
        get() = VpnPreferences.getAccessGroup(appContext)
        set(value) = VpnPreferences.setAccessGroup(appContext, value)

    /**
     * The token is stored through the connected-server-IP preference.
     */
    override fun setToken(token: String?) {
        VpnPreferences.setConnectedServerIp(appContext, token)
    }
}
