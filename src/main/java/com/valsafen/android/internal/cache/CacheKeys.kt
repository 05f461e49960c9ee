package com.valsafen.android.internal.cache

import androidx.media3.common.C
import androidx.media3.datasource.DataSpec

/**
 * Returns the inclusive byte range starting at [offset]; an unset [length] extends it to [MAX_SAFE_INTEGER].
 */
fun toByteRange(offset: Long, length: Long = C.LENGTH_UNSET.toLong()): Pair<Long, Long> {
    // Inclusive end, e.g. offset 100 with length 50 gives (100, 149); an unset length means "to
    // the end".
    val end = if (length == C.LENGTH_UNSET.toLong()) MAX_SAFE_INTEGER else offset + length - 1
    return Pair(offset, end)
}

fun createSegmentEntryKey(dataSpec: DataSpec): String {
    var key = dataSpec.uri.toString()

    val offset = dataSpec.position
    val length = dataSpec.length

    // A request for the whole resource keeps the bare URI as its key, so it differs from any
    // ranged key.
    if (offset != 0L || length != C.LENGTH_UNSET.toLong()) {
        val (start, end) = toByteRange(offset, length)
        // The range is appended with no separator, e.g. "a.mp4" at offset 100, length 50 gives
        // "a.mp4100,149".
        key += "$start,$end"
    }

    return key
}

fun createManifestEntryKey(dataSpec: DataSpec): String {
    return dataSpec.uri.toString()
}

/**
 * JavaScript `Number.MAX_SAFE_INTEGER` value.
 */
private const val MAX_SAFE_INTEGER = 9007199254740991L
