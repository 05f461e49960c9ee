/*
 * Load error policy that keeps the default fallback selection and task handling but applies
 * configured retry counts and a clamped exponential back-off. Settings missing from the
 * configuration come from NetworkConfigDefaults.
 */
package com.valsafen.android.internal.bandwidth

import com.valsafen.android.api.player.NetworkConfiguration
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy

internal class RetryPolicy(configuration: NetworkConfiguration? = null) : LoadErrorHandlingPolicy {

  private val maxRetries: Int? = configuration?.maxRetries
  private val minimumBackOff: Long = configuration?.minimumBackOff ?: NetworkConfigDefaults.getDefaultNetworkConfiguration().minimumBackOff
  private val maximumBackOff: Long = (configuration ?: NetworkConfigDefaults.getDefaultNetworkConfiguration()).maximumBackOff
  private val defaultPolicy = DefaultLoadErrorHandlingPolicy()

  override fun getFallbackSelectionFor(fallbackOptions: LoadErrorHandlingPolicy.FallbackOptions, loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): LoadErrorHandlingPolicy.FallbackSelection? {
    return defaultPolicy.getFallbackSelectionFor(fallbackOptions, loadErrorInfo)
  }

  override fun getMinimumLoadableRetryCount(dataType: Int): Int {
    return when (dataType) {
      1, 2, 7 -> maxRetries ?: defaultPolicy.getMinimumLoadableRetryCount(dataType)
      // A maxRetries of Integer.MAX_VALUE is not used for this type; like a missing setting, it
      // falls back to 3 retries.
      4 -> maxRetries?.takeIf { it != Integer.MAX_VALUE } ?: NetworkConfigDefaults.DEFAULT_MIN_MANIFEST_RETRY_COUNT
      else -> 3
    }
  }

  override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
    // When the default policy returns this sentinel, it is passed through unchanged and no
    // back-off is computed.
    if (defaultPolicy.getRetryDelayMsFor(loadErrorInfo) == -9223372036854775807L) {
      return -9223372036854775807L
    } else {
      // Exponential back-off, kept between the configured minimum and maximum.
      val factor = 1L shl ((loadErrorInfo.errorCount - 1).coerceAtMost(62))
      // Comparing against maximumBackOff / factor avoids overflowing minimumBackOff * factor. For
      // example, with 200 and 5000 ms, errors 1, 2 and 3 give 200, 400 and 800. Error 6 has a
      // factor of 32, and 200 > 5000 / 32 = 156, so the result is 5000.
      val currentGuess = if (minimumBackOff > maximumBackOff / factor) maximumBackOff else minimumBackOff * factor
      return currentGuess.coerceIn(minimumBackOff, maximumBackOff)
    }
  }

  override fun onLoadTaskConcluded(loadTaskId: Long) {
    defaultPolicy.onLoadTaskConcluded(loadTaskId)
  }

}
