/*
 * Logging hub that fans each call out to the current logger list. Loggers are registered by
 * assigning a new list to loggers. While that list is empty, every call is dropped. Each call
 * reaches the loggers in list order, and one that throws stops the rest.
 */
package com.core.androidclient.util

/**
 * Forwards every log call to all registered [Logger]s.
 */
object LogRouter {

    @JvmStatic
    var loggers: List<Logger> = emptyList()


    @JvmStatic
    fun logVerbose(origin: Class<*>, msg: String) {
        loggers.forEach { it.logVerbose(origin, msg) }
    }

    @JvmStatic
    fun logVerbose(origin: Class<*>, msg: String, tr: Throwable) {
        loggers.forEach { it.logVerbose(origin, msg, tr) }
    }

    @JvmStatic
    fun logInfo(origin: Class<*>, msg: String) {
        loggers.forEach { it.logInfo(origin, msg) }
    }

    @JvmStatic
    fun logInfo(origin: Class<*>, msg: String, tr: Throwable) {
        loggers.forEach { it.logInfo(origin, msg, tr) }
    }

    @JvmStatic
    fun logWarning(origin: Class<*>, msg: String) {
        loggers.forEach { it.logWarning(origin, msg) }
    }

    @JvmStatic
    fun logWarning(origin: Class<*>, msg: String, tr: Throwable) {
        loggers.forEach { it.logWarning(origin, msg, tr) }
    }

    /**
     * Errors have no Throwable overload here or in Logger.
     */
    @JvmStatic
    fun logError(origin: Class<*>, msg: String) {
        loggers.forEach { it.logError(origin, msg) }
    }

    @JvmStatic
    fun logDebug(origin: Class<*>, msg: String) {
        loggers.forEach { it.logDebug(origin, msg) }
    }

    @JvmStatic
    fun logDebug(origin: Class<*>, msg: String, tr: Throwable) {
        loggers.forEach { it.logDebug(origin, msg, tr) }
    }
}
