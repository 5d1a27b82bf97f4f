/*
 * Logging contract called by LogRouter, with each level tagged by the calling class and optionally
 * carrying a Throwable.
 */
package com.core.androidclient.util

interface Logger {

    fun logVerbose(origin: Class<*>, msg:String)
    fun logVerbose(origin: Class<*>, msg:String, tr: Throwable)

    fun logInfo(origin: Class<*>, msg:String)
    fun logInfo(origin: Class<*>, msg:String, tr: Throwable)

    fun logWarning(origin: Class<*>, msg:String)
    fun logWarning(origin: Class<*>, msg:String, tr: Throwable)

    fun logDebug(origin: Class<*>, msg:String)
    fun logDebug(origin: Class<*>, msg:String, tr: Throwable)

    fun logError(origin: Class<*>, msg:String)

}
