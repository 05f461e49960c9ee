package com.valsafen.android.api.cache

/** The state of a caching task. */
enum class CachingTaskStatus {
    IDLE, LOADING, DONE, ERROR, EVICTED
}
