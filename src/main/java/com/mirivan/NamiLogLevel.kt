package com.mirivan

import androidx.annotation.Keep

/**
 * Log level used for Nami SDK.
 */
@Keep
enum class NamiLogLevel {
  /**
   * Log only error messages.
   */
  ERROR,

  /**
   * Log warning and above messages.
   */
  WARN,

  /**
   * Log info and above messages.
   */
  INFO,

  /**
   * Log things which may be useful in debugging.
   */
  DEBUG,
}
