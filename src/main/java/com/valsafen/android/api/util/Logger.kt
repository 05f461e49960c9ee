package com.valsafen.android.api.util

/** The player's logging: tags switched on and off, and listeners that receive each message logged. */
interface Logger {
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)
    fun enableTags(vararg tags: String)
    fun disableTags(vararg tags: String)
    fun enableAllTags()
    fun disableAllTags()

    /** Receives each message of an enabled tag: log() and the call of its level. */
    interface Listener {
        fun log(logLevel: Int, tag: String, message: String)
        fun logVerbose(tag: String, message: String)
        fun logDebug(tag: String, message: String)
        fun logInfo(tag: String, message: String)
        fun logWarning(tag: String, message: String)
        fun logError(tag: String, message: String)
    }
}
