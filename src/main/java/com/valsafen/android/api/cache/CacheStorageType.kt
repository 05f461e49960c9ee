package com.valsafen.android.api.cache

import Sf.a_2

/**
 * Enumeration that covers all available cache types.
 */
enum class CacheStorageType {
  /**
   * Legacy storage.
   */
  @a_2
  LEGACY,

  /**
   * The MEDIA3 player caching mechanism.
   */
  MEDIA3
}
