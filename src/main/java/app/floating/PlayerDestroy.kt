/*
 * Stops and destroys the host view's player if one exists, and logs a warning instead of throwing
 * when this raises IllegalStateException.
 */
package app.floating

import com.valsafen.PlayerHostView
import logging.AppLog

fun PlayerHostView.destroyPlayer() {
  if (!hasPlayer()) return

  try {
    AppLog.logger.debug("Floating: destroy Theo player instance")
    player?.stop()
    destroy()
  } catch (e: IllegalStateException) {
    AppLog.logger.warn("Floating: Failed to destroy Theo player instance. It seems it has been already destroyed")
  }
}
