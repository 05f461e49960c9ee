package com.valsafen.android.api.network.http

/**
 * The type of resource being requested according to the purpose of the resource (e.g. Manifest, Segment, Preload Hint).
 */
enum class RequestType {
  /**
   * UNKNOWN is declared first, so it has ordinal 0.
   */
  UNKNOWN,
  MANIFEST,
  SEGMENT,
  PRELOAD_HINT,
  CONTENT_PROTECTION
}
