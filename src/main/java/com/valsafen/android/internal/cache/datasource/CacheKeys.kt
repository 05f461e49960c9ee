/*
 * Builds cache lookup keys from a DataSpec: manifests key on the bare URI, and segments key on the
 * URI plus the requested byte range, which toRange gives as an inclusive begin and end.
 */
package com.valsafen.android.internal.cache.datasource

import androidx.media3.datasource.DataSpec

private const val MAX_SAFE_INTEGER = 9_007_199_254_740_991

internal fun toRange(position: Long, length: Long = -1): Pair<Long, Long> {
    val positionBegin = position
    // An unset length (-1) gives a fixed large end, so an open-ended range still has an end value.
    val positionEnd = if (length == -1L) MAX_SAFE_INTEGER.toLong() else position + length - 1

    return positionBegin to positionEnd
}

internal fun createManifestEntryKey(dataSpec: DataSpec): String {
    return dataSpec.uri.toString()
}

/**
 * A spec at position 0 with unset length keys on the bare URI; otherwise toRange(100, 50) gives
 * 100 to 149, and "100,149" is appended to the URI with no separator.
 */
internal fun createSegmentEntryKey(dataSpec: DataSpec): String {
    val suffix = if (dataSpec.position == 0L && dataSpec.length == -1L) {
        // no range
        ""
    } else {
        // range
        toRange(dataSpec.position, dataSpec.length).let { (positionBegin, positionEnd) ->
            "${positionBegin},${positionEnd}"
        }
    }

    return dataSpec.uri.toString().let {
        if (suffix.isEmpty()) it else "${it}${suffix}"
    }
}
