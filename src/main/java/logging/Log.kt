package logging

import timber.log.Timber

/**
 * Short logging calls, written through Timber.
 */
object Log {
    @JvmStatic
    fun i(message: String) = Timber.i(message)
}
