package com.mirivan.internal

import android.util.Log
import com.mirivan.NamiLogLevel

/**
 * Internal SDK logging utility.
 *
 * Logs are only emitted when the log level is sufficiently verbose:
 * - [NamiLogLevel.DEBUG]: All messages (debug, info, warn, error)
 * - [NamiLogLevel.INFO]: Info, warn, and error messages
 * - [NamiLogLevel.WARN]: Warn and error messages only (default)
 * - [NamiLogLevel.ERROR]: Error messages only
 *
 * Use [logLevel] to configure the minimum log level.
 */
object Logger2 {
    /** The current log level. Messages below this level are suppressed. */
    var logLevel: NamiLogLevel = NamiLogLevel.WARN

    /**
     * Evaluated on every warn or info call, so it follows the current logLevel.
     * The comparison follows NamiLogLevel's declaration order.
     */
    private val warnEnabled: Boolean get() = logLevel > NamiLogLevel.ERROR
    private val infoEnabled: Boolean get() = logLevel > NamiLogLevel.WARN

    fun debug(message: String) {
        // Reads logLevel on every call.
        if (logLevel == NamiLogLevel.DEBUG) {
            Log.d("NAMI", message)
        }
    }

    fun error(message: String) {
        // Logged at every log level.
        Log.e("NAMI", message)
    }

    fun info(message: String) {
        if (infoEnabled) {
            Log.i("NAMI", message)
        }
    }

    fun warn(message: String) {
        if (warnEnabled) {
            Log.w("NAMI", message)
        }
    }
}
