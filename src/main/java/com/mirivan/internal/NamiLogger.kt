/*
 * Writes SDK messages to Logcat under the NAMI tag, filtered by logLevel.
 */
package com.mirivan.internal

import android.util.Log
import com.mirivan.NamiLogLevel

internal object NamiLogger {
    var logLevel: NamiLogLevel = NamiLogLevel.WARN

    /**
     * Computed once, from logLevel at the first logWarn call, so later changes to logLevel do not
     * affect it; the comparison follows NamiLogLevel's declaration order.
     */
    private val warnEnabled: Boolean by lazy {
        logLevel > NamiLogLevel.ERROR
    }

    private val infoEnabled: Boolean by lazy {
        logLevel > NamiLogLevel.WARN
    }

    fun logDebug(message: String) {
        if (logLevel == NamiLogLevel.DEBUG) {
            Log.d("NAMI", message)
        }
    }

    fun logInfo(message: String) {
        if (infoEnabled) {
            Log.i("NAMI", message)
        }
    }

    fun logWarn(message: String) {
        if (warnEnabled) {
            Log.w("NAMI", message)
        }
    }

}
