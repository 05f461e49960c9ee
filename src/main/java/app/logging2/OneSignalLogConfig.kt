/*
 * Exposes log and alert levels as properties that read and write straight through to static calls
 * on a_2, so no level is stored here. Construction sets logging to WARN and alerts to NONE.
 */
package app.logging2

import app.logging.LogLevel
import app.logging.LogSettings

class OneSignalLogConfig : LogSettings {
    override var logLevel: LogLevel
        get() = com.onesignal.debug.internal.logging.a_2.getLogLevel()
        set(logLevel) {
            com.onesignal.debug.internal.logging.a_2.setLogLevel(logLevel)
        }

    override var alertLevel: LogLevel
        get() = com.onesignal.debug.internal.logging.a_2.getVisualLogLevel()
        set(alertLevel) {
            com.onesignal.debug.internal.logging.a_2.setVisualLogLevel(alertLevel)
        }

    init {
        logLevel = LogLevel.WARN
        alertLevel = LogLevel.NONE
    }
}
