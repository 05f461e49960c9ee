package com.valsafen.android.internal.datasource

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup

/** The formats of a track group, in order. */
internal fun TrackGroup.getFormats(): List<Format> = List(length) { getFormat(it) }

/** The entries of a metadata object, in order. */
internal fun Metadata.getEntries(): List<Metadata.Entry> = List(length()) { get(it) }
