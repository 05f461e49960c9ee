package com.valsafen.android.internal.cache

import com.valsafen.android.api.cache.CachingTaskStatus
import com.valsafen.android.internal.range.TimeRangesImpl
import java.io.Serializable

/** How far a caching task has got; kept with the task's cache entry. */
class CachingTaskProgressImpl : Serializable {
    var status: CachingTaskStatus = CachingTaskStatus.IDLE
    var duration: Double = 0.0
    var bytes: Long = 0
    var bytesCached: Long = 0
    @Transient var cached: TimeRangesImpl? = null
    var secondsCached: Double = 0.0
    var percentageCached: Double = 0.0
}
