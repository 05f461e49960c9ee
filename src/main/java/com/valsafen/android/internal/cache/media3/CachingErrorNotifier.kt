package com.valsafen.android.internal.cache.media3

import com.valsafen.android.api.cache.CachingTaskError
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.core.cache.SourceCacher

/**
 * Reports the exception that ended a caching task to the events listener as a [CachingTaskError].
 */
class CachingErrorNotifier(
    private val listener: SourceCacher.EventsListener,
    private val finalException: Exception,
    ) {
    /**
     * Falls back to a generic message when the exception has none, so the listener never receives
     * a null message.
     */
    fun notifyListener() {
        listener.onError(
            CachingTaskError(
                ErrorCode.CACHE_SOURCE_ERROR,
                finalException.message ?: "An error occurred while caching.",
                finalException
            )
        )
    }
}
