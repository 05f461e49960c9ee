package com.valsafen.android.internal.cue

import android.os.Parcelable
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.extractor.text.CuesWithTiming
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * Compound cue entry to hold metadata about which track the cues came from.
 */
@Parcelize
internal class CueEntry(
    val cue: @WriteWith<CueParcelizer> CuesWithTiming,
    val format: @WriteWith<FormatParcelizer> Format
): Metadata.Entry, Parcelable
