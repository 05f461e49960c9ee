package com.valsafen.android.api.cache

import com.valsafen.android.api.source.PipelineAnnotation

/**
 * Enumeration that covers all available cache types.
 */
enum class CacheStorageType {
  /**
   * Legacy storage.
   */
  @PipelineAnnotation
  LEGACY,

  /**
   * The MEDIA3 player caching mechanism.
   */
  MEDIA3
}
