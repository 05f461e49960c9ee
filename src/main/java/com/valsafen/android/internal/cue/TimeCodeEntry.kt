package com.valsafen.android.internal.cue

import androidx.media3.common.Metadata

/**
 * Metadata entry that carries a decoded TimeCode.
 */
class TimeCodeEntry(val timeCode: TimeCode) : Metadata.Entry
