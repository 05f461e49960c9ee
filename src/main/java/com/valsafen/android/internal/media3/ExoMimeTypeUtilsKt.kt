package com.valsafen.android.internal.media3

import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup

import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.SourceType

/**
 * Returns the corresponding ExoPlayer MimeType for the ValsaFen [TextTrackType].
 * Returns null when the [TextTrackType] has no ExoPlayer MimeType.
 */
fun TextTrackType.getAsExoMimeType(): String? {
    // Unmapped types give null, and callers then fall back to TEXT_UNKNOWN.
    return when (this) {
        TextTrackType.SRT -> MimeTypes.APPLICATION_SUBRIP
        TextTrackType.TTML -> MimeTypes.APPLICATION_TTML
        TextTrackType.WEBVTT -> MimeTypes.TEXT_VTT
        else -> null
    }
}

/**
 * Returns the corresponding ExoPlayer MimeType for the ValsaFen [SourceType].
 */
fun SourceType.getAsExoMimeType(): String {
    return when (this) {
        // HLSX shares the HLS MIME type, so both reach the HLS factory. Other types keep their own
        // MIME type, which is how HESP is matched in getFactory.
        SourceType.HLS, SourceType.HLSX -> MimeTypes.APPLICATION_M3U8
        SourceType.DASH -> MimeTypes.APPLICATION_MPD
        else -> this.mimeType
    }
}

/**
 * Returns the first element that is an instance of [R], or null when there is none.
 */
inline fun <reified R> Iterable<*>.findIsInstance(): R? {
    return find { it is R } as R?
}

/**
 * The entries of this [Metadata] as a read-only list.
 */
val Metadata.entries: List<Metadata.Entry>
    get() = object : AbstractList<Metadata.Entry>() {
        // The size is read once when the view is built. Each read of the property builds a new
        // view.
        override val size: Int = this@entries.length()

        override fun get(index: Int): Metadata.Entry = this@entries.get(index)
    }

/**
 * The formats of this [TrackGroup] as a read-only list.
 */
val TrackGroup.formats: List<Format>
    get() = object : AbstractList<Format>() {
        override val size: Int = this@formats.length

        override fun get(index: Int): Format = this@formats.getFormat(index)
    }
