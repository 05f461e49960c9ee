/*
 * Maps a media URL to a SourceType by its trailing file extension and tells whether a source type
 * is progressive; isProgressiveSource reads the type from a possibly null TypedSource and hands it
 * to isProgressiveSourceType.
 */
package com.valsafen.android.internal.common

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource

/**
 * Utility to determine source type guessed by URL or provided explicitly
 * This implementation does not use MIME types
 */
internal object SourceTypeGuesser {

  /**
   * Suffix checks ignore case and look only at the last characters of the whole string, so
   * "clip.MP4" gives MP4, while anything unmatched falls back to DASH.
   */
  fun guessSourceTypeFromUrl(url: String): SourceType {
    return when {
      url.endsWith("mpd", true) -> SourceType.DASH
      url.endsWith("m3u8", true) -> SourceType.HLS
      url.endsWith("mp4", true) -> SourceType.MP4
      url.endsWith("aac", true) -> SourceType.AAC
      url.endsWith("mkv", true) -> SourceType.MKV
      url.endsWith("mp3", true) -> SourceType.MP3
      url.endsWith("wav", true) -> SourceType.WAV
      else -> SourceType.DASH
    }
  }

  fun isProgressiveSource(source: TypedSource?): Boolean {
    val sourceType = source?.type
    return isProgressiveSourceType(sourceType)
  }

  /**
   * DASH, HLS and null all return false.
   */
  fun isProgressiveSourceType(sourceType: SourceType?): Boolean {
    return when (sourceType) {
      SourceType.AAC -> true
      SourceType.MKV -> true
      SourceType.MP3 -> true
      SourceType.MP4 -> true
      SourceType.WAV -> true
      else -> false
    }
  }

}
