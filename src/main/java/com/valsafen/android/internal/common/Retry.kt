package com.valsafen.android.internal.common

import kotlinx.coroutines.delay

internal fun powerOfTwo(n: Int) = (1 shl n)

/**
 * Runs [block] until it succeeds. After each failure it waits an exponentially growing delay,
 * capped at [maxDelay], and rethrows the failure once [times] attempts have failed.
 */
internal suspend fun retryWithExponentialBackoff(
  times: Int = 3,
  initialDelay: Long = 200L,
  maxDelay: Long = 1000L,
  block: suspend () -> String
): String {
  var attempt = 0
  while (true) {
    try {
      return block()
    } catch (e: Exception) {
      // The delay is computed before attempt grows, so the defaults wait 200 then 400, and the
      // third failure rethrows without waiting.
      val currentDelay = minOf(initialDelay * powerOfTwo(attempt), maxDelay)
      attempt++
      if (attempt == times) {
        throw e
      }
      delay(currentDelay)
    }
  }
}
