package com.valsafen.android.internal.cue

import android.os.Parcelable
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith

/**
 * Compound cue entry to hold metadata about which track the cues came from.
 */
@Parcelize
internal class CueEntry(
    val cue: @WriteWith<CueParcelizer> L3.e_2,
    val format: @WriteWith<FormatParcelizer> Format
): Metadata.Entry, Parcelable
