/*
 * Routes the app's log calls to Timber through one Logger instance, reachable as logger or
 * instance; the static shortcuts forward to it.
 */
package logging

import timber.log.Timber

/**
 * The application's logger: logger (and its other name, instance) writes through Timber.
 */
object AppLogger {
    @JvmStatic
    val logger: Logger = Logger()

    @JvmStatic
    val instance: Logger
        get() = logger

    @JvmStatic
    fun error(message: String) = logger.error(message)

    @JvmStatic
    fun debug(message: String) = logger.debug(message)

    @JvmStatic
    fun exception(throwable: Throwable, message: String) = logger.error(throwable, message)

    /**
     * The internal constructor keeps other modules from making Loggers; log writes at info level,
     * the same as info.
     */
    class Logger internal constructor() {
        fun debug(message: String) = Timber.d(message)
        fun info(message: String) = Timber.i(message)
        fun log(message: String) = Timber.i(message)
        fun warn(message: String) = Timber.w(message)
        fun error(message: String) = Timber.e(message)
        fun error(throwable: Throwable, message: String) = Timber.e(throwable, message)
    }
}
