package logging

import timber.log.Timber

/** The overlay's log calls, written through Timber. */
object Logger {
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun error(message: String) = Timber.e(message)
    @JvmStatic fun error(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)
}
