/*
 * Turns any uncaught exception from source caching into a CachingTaskError and posts it to the
 * cacher's events listener on the main dispatcher. The listener and scope are read from the given
 * ExoSourceCacher each time an exception arrives, so if no listener is set, the error is dropped.
 */
package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implementation of CoroutineExceptionHandler, a handler for any uncaught exception thrown by the source caching.
 */
internal class CachingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val exoSourceCacher: ExoSourceCacher
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A CachingTaskError passes through unchanged; any other throwable is wrapped with
        // CACHE_SOURCE_ERROR, and a fallback message is used when its own is null.
        val cachingError = exception as? CachingTaskError
            ?: CachingTaskError(
                ErrorCode.CACHE_SOURCE_ERROR,
                exception.message ?: "An error occurred while caching.",
                exception
            )

        exoSourceCacher.eventsListener?.let { listener ->
            exoSourceCacher.scope.launch(Dispatchers.Main) {
                listener.onError(cachingError)
            }
        }
    }
}
