package app.floating

import com.valsafen.c0_2
import logging.AppLog

/**
 * Returns early when b() is false. An IllegalStateException from either call is logged, not
 * rethrown.
 */
fun c0_2.destroyPlayer() {
  if (!b()) return

  try {
    AppLog.logger.debug("Floating: destroy Theo player instance")
    player?.stop()
    c()
  } catch (e: IllegalStateException) {
    AppLog.logger.warn("Floating: Failed to destroy Theo player instance. It seems it has been already destroyed")
  }
}
