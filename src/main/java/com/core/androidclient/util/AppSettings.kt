package com.core.androidclient.util

import unnamed.AccessGroup

/**
 * setConnectedServerIp can only be written; there is no matching getter.
 */
interface AppSettings {

    var isOptimalServer: Boolean

    var accessGroup: AccessGroup?

    fun setConnectedServerIp(serverIp: String?)
}
