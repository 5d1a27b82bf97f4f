package com.core.androidclient.util

import unnamed.AccessGroup

/**
 * setToken can only be written; there is no matching getter.
 */
interface AppSettings {

    var isEnabled: Boolean

    var config: AccessGroup?

    fun setToken(token: String?)
}
