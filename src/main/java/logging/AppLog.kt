package logging

import timber.log.Timber

/**
 * The application's short log calls, written through Timber.
 */
object AppLog {
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun error(message: String) = Timber.e(message)
    @JvmStatic fun verbose(message: String) = Timber.v(message)

    /** The same calls, for callers that name the logger. */
    val logger get() = this
}
