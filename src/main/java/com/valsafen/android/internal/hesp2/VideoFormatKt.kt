package com.valsafen.android.internal.hesp2

import androidx.media3.common.Format

private const val MAX_RETRIES = 6

/**
 * A null sample MIME type yields false.
 */
internal val Format.isVideo: Boolean
    get() = sampleMimeType?.startsWith("video") ?: false
