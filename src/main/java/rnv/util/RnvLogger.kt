package rnv.util

import android.util.Log

/**
 * Logger utility with support for log levels and configuration
 */
object RnvLogger {
    /**
     * Lower values log more (Log.VERBOSE is 2, Log.ERROR is 6), so this default of WARN drops
     * debug output until setConfig lowers it.
     */
    private var minLogLevel = Log.WARN
    private var prependThread = true

    /**
     * Use this function to output Debug level logs (level 3)
     * @param tag Typically used to identify the file where this is called
     * @param msg Anything you want to emit
     */
    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        if (minLogLevel <= Log.DEBUG) Log.d(prefixTag(tag), decorateMessage(msg))
    }

    /**
     * Use this function to output Error level logs (level 6)
     * @param tag Typically used to identify the file where this is called
     * @param msg Anything you want to emit
     */
    @JvmStatic
    fun logError(tag: String, msg: String) {
        if (minLogLevel <= Log.ERROR) Log.e(prefixTag(tag), decorateMessage(msg))
    }

    /**
     * Dev function that will log an empty exception if your level is verbose (level 2)
     */
    @JvmStatic
    fun logStackTrace() {
        // The exception is never thrown; it only captures the current call stack, and
        // printStackTrace writes it to System.err without the "RNV" tag.
        if (minLogLevel <= Log.VERBOSE) Exception().printStackTrace()
    }

    /**
     * Configures the logger settings
     * @param prependThread sets whether to include current Thread.name in log message
     */
    @JvmStatic
    fun setConfig(minLevel: Int, prependThread: Boolean) {
        // The level is stored without a range check. For example, Log.ERROR also silences
        // logWarning.
        minLogLevel = minLevel
        this.prependThread = prependThread
    }

    /**
     * Use this function to output Warning level logs (level 5)
     * @param tag Typically used to identify the file where this is called
     * @param msg Anything you want to emit
     */
    @JvmStatic
    fun logWarning(tag: String, msg: String) {
        if (minLogLevel <= Log.WARN) Log.w(prefixTag(tag), decorateMessage(msg))
    }

    /**
     * Log a fatal error that cannot be recovered from
     */
    @JvmStatic
    fun logFatal(tag: String, msg: String) {
        // This is emitted whatever minLogLevel is, but the stack trace that follows appears only
        // at VERBOSE.
        Log.wtf(prefixTag(tag), "--------------->${decorateMessage(msg)}")

        logStackTrace()
    }

    /**
     * Prefixes tag with identifier to easily find logs
     */
    @JvmStatic
    private fun prefixTag(tag: String): String {
        // No separator is inserted, so "Player" becomes "RNVPlayer".
        return "RNV$tag"
    }

    /**
     * Switch to output the calling thread name with log message
     */
    @JvmStatic
    private fun decorateMessage(msg: String): String {
        return msg.let {
            if (prependThread) {
                "[${Thread.currentThread().name}] $it"
            } else {
                it
            }
        }
    }
}
