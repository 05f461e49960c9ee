package com.valsafen.android.api.network.http

/**
 * A sub type of the requested resource.
 */
enum class RequestSubType {
  /**
   * UNKNOWN is declared first, so it has ordinal 0.
   */
  UNKNOWN,
  INITIALIZATION_SEGMENT,
  FAIRPLAY_LICENSE,
  FAIRPLAY_CERTIFICATE,
  WIDEVINE_LICENSE,
  WIDEVINE_CERTIFICATE,
  PLAYREADY_LICENSE,
  CLEARKEY_LICENSE,
  AES128_KEY
}
