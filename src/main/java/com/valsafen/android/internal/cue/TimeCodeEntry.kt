package com.valsafen.android.internal.cue

import androidx.media3.common.Metadata
import kotlinx.parcelize.Parcelize

/**
 * Wraps a TimeCode so it can travel inside a Metadata list.
 */
@Parcelize
class TimeCodeEntry(val timeCode: TimeCode) : Metadata.Entry
