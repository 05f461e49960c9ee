package com.mirivan.billing

import androidx.annotation.Keep

/**
 * Possible values of the purchase state
 */
@Keep
enum class NamiPurchaseState {
  /**
   * Purchase represents a completed and successful purchase.
   */
  PURCHASED,

  /**
   * Purchase represents a failed purchase.
   */
  FAILED,

  /**
   * Purchase represents a cancelled purchase.
   */
  CANCELLED,

  /**
   * Purchase represents a pending transaction.
   */
  PENDING,

  /**
   * Purchase state unknown.
   */
  UNKNOWN,
}
