/*
 * Forwards every LatencyManager call to a replaceable current manager, so callers keep one object
 * while the implementation behind it changes. Swapping managers carries the enabled flag over to
 * the new one.
 */
package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.latency.LatencyManager

internal class DelegatingLatencyManager(
  context: LatencyManager
): LatencyManager {
  var currentContext: LatencyManager = context
    set(newContext) {
      if (newContext === field) {
        return
      }
      // Read before the field is replaced, so the new manager gets the old manager's flag.
      val isEnabled = field.isEnabled
      field = newContext
      // Transfer state
      field.isEnabled = isEnabled
    }

  override fun getCurrentLatencyConfiguration(): LatencyConfiguration? {
    return currentContext.getCurrentLatencyConfiguration()
  }

  override fun getCurrentLatency(): Double? {
    return currentContext.getCurrentLatency()
  }

  override var isEnabled: Boolean
    get() = currentContext.isEnabled
    set(value) {
      currentContext.isEnabled = value
    }

  override val isMonitoringLivePlayback: Boolean
    get() = currentContext.isMonitoringLivePlayback
}
