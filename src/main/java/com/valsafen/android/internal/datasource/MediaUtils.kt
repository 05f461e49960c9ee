/*
 * Helpers that turn the player's source and text-track descriptions into Media3 values, plus list
 * views over Media3 track groups and metadata.
 */
package com.valsafen.android.internal.datasource

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.TrackGroup
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TextTrackDescription

/**
 * Both HLS and HLSX map to the string createMediaSource matches for HLS. Every other type keeps
 * its own mimeType, so HESP reaches the HESP factory and unlisted types fall to the progressive
 * one.
 */
internal fun SourceType.getAsExoMimeType(): String {
    return when (this) {
        SourceType.HLS -> "application/x-mpegURL"
        SourceType.HLSX -> "application/x-mpegURL"
        SourceType.DASH -> "application/dash+xml"
        else -> mimeType
    }
}

internal fun createExoSubtitleConfiguration(textTrackDescription: TextTrackDescription): MediaItem.SubtitleConfiguration {
    return MediaItem.SubtitleConfiguration.Builder(Uri.parse(textTrackDescription.src)).let { builder ->
        textTrackDescription.srclang?.let {
            builder.setLanguage(it)
        }
        textTrackDescription.label?.let {
            builder.setLabel(it)
        }
        // role flags
        builder.setRoleFlags(
            when (textTrackDescription.kind) {
                TextTrackKind.SUBTITLES -> 128 // subtitle
                TextTrackKind.CAPTIONS -> 64 // caption
                TextTrackKind.DESCRIPTIONS -> 512 // describes video
                // Only a metadata track labelled exactly thumbnails gets the trick-play flag; any
                // other label falls back to supplementary.
                TextTrackKind.METADATA -> if (textTrackDescription.label == "thumbnails") {
                    16384 // trick play
                } else {
                    4 // supplementary
                }
                else -> 4 // supplementary
            }
        )
        // selection flags: default or none
        builder.setSelectionFlags(if (textTrackDescription.isDefault == true) 1 else 0)
        builder
    }.build()
}

/**
 * These are views, not copies: size is read once when the view is made, and each get reads the
 * group again.
 */
internal val TrackGroup.formats:List<Format> get() = object : AbstractList<Format>() {
    override val size:Int = this@formats.length
    override fun get(index: Int) = this@formats.getFormat(index)
}

internal val Metadata.entries:List<Metadata.Entry> get() = object: AbstractList<Metadata.Entry>() {
    override val size:Int = this@entries.length()
    override fun get(index: Int) = this@entries.get(index)
}

/**
 * Returns the first element that is an R, or null when none is or the iterable is empty. reified
 * lets the is-check use R at runtime.
 */
internal inline fun <reified R> Iterable<*>.findIsInstance(): R? = firstOrNull { it is R } as R?
