package com.valsafen.android.api.network.http

/**
 * A media type of the requested resource.
 */
enum class RequestMediaType {
  /**
   * UNKNOWN is declared first, so it has ordinal 0.
   */
  UNKNOWN,
  AUDIO,
  VIDEO,
  TEXT,
  IMAGE
}
