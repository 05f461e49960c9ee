package com.valsafen.android.api.cache

import java.util.Date

/** Which languages a caching task keeps, in order of preference. */
class CachingPreferredTrackSelection @JvmOverloads constructor(
    val audioTrackSelection: Array<String> = emptyArray(),
    val textTrackSelection: Array<String> = emptyArray()
)

/**
 * What a caching task stores: how much (`amount`, e.g. "100%" or seconds), the highest bandwidth
 * (bits per second, Long.MAX_VALUE for no cap), until when, the languages, and the storage.
 */
class CachingParameters @JvmOverloads constructor(
    val amount: String = "100%",
    val expirationDate: Date = Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000),
    val bandwidth: Number = Long.MAX_VALUE,
    val preferredTrackSelection: CachingPreferredTrackSelection = CachingPreferredTrackSelection(),
    val storageType: CacheStorageType = CacheStorageType.MEDIA3
) {
    override fun toString(): String = "CachingParameters(amount=$amount, bandwidth=$bandwidth, storageType=$storageType)"
}
