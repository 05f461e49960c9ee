/*
 * Holds the DASH-IF thumbnail tile scheme URIs and the pattern for tile grid values.
 */
package com.valsafen.android.internal.thumbnail

internal object ThumbnailPatterns {
  const val THUMBNAIL_TILE_SCHEME_ID_URI = "http://dashif.org/guidelines/thumbnail_tile"
  const val INVALIDLY_USED_SCHEME_ID_OF_DASH_IF_SAMPLE_STREAMS =
    "http://dashif.org/thumbnail_tile"

  /**
   * Matches values such as "5x4", capturing columns then rows; compiled on first use.
   */
  val THUMBNAIL_DIMENSION_REGEX by lazy { Regex("^(\\d+)x(\\d+)$") }
}
