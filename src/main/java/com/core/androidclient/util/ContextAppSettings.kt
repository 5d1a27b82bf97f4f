/*
 * Implements the app settings by reading and writing VpnPreferences on every access, with nothing
 * cached in this object.
 */
package com.core.androidclient.util

import android.content.Context
import unnamed.AccessGroup

class ContextAppSettings(context: Context) : AppSettings {
    /**
     * Keeps the application context instead of the passed one, so a short-lived Activity is not
     * retained.
     */
    private val appContext: Context = context.applicationContext

    override var isOptimalServer: Boolean
        get() = VpnPreferences.isOptimalPreference(appContext)
        set(value) = VpnPreferences.setOptimalPreference(appContext, value)

    override var accessGroup: AccessGroup?
        get() = VpnPreferences.getAccessGroup(appContext)
        set(value) = VpnPreferences.setAccessGroup(appContext, value)

    /**
     * Stored in the connected-server-IP preference.
     */
    override fun setConnectedServerIp(serverIp: String?) {
        VpnPreferences.setConnectedServerIp(appContext, serverIp)
    }
}
