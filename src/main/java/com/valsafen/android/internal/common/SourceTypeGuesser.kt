package com.valsafen.android.internal.common

import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import tg.s_2

/**
 * Utility to determine source type guessed by URL or provided explicitly
 * This implementation does not use MIME types
 */
internal object SourceTypeGuesser {

  fun guessSourceTypeFromUrl(url: String): SourceType {
    // Checks run in this order and the first match wins; a URL matching none of them is treated as
    // DASH.
    return when {
      s_2.X(url, "mpd", true) -> SourceType.DASH
      s_2.X(url, "m3u8", true) -> SourceType.HLS
      s_2.X(url, "mp4", true) -> SourceType.MP4
      s_2.X(url, "aac", true) -> SourceType.AAC
      s_2.X(url, "mkv", true) -> SourceType.MKV
      s_2.X(url, "mp3", true) -> SourceType.MP3
      s_2.X(url, "wav", true) -> SourceType.WAV
      else -> SourceType.DASH
    }
  }

  /**
   * A null source, or a source with a null type, gives false.
   */
  fun isProgressiveSource(source: TypedSource?): Boolean {
    val sourceType = source?.type
    return isProgressiveSourceType(sourceType)
  }

  /**
   * Only AAC, MKV, MP3, MP4 and WAV count as progressive; null and every other type give false.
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
