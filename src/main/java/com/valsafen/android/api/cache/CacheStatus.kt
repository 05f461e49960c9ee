package com.valsafen.android.api.cache

/** Whether the cache has read its stored tasks yet. */
enum class CacheStatus { UNINITIALISED, INITIALISED }
