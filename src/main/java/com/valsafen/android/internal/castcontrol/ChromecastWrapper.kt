package com.valsafen.android.internal.castcontrol

import com.valsafen.android.api.cast.CastStrategy
import com.valsafen.android.api.cast.chromecast.CastError
import com.valsafen.android.api.cast.chromecast.Chromecast
import com.valsafen.android.api.cast.chromecast.ChromecastConnectionCallback
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.chromecast.ChromecastEventTypes
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration
import com.valsafen.android.internal.chromecastevents.CastErrorEvent
import com.valsafen.android.internal.chromecastevents.PlayerCastStateChangeEvent
import com.valsafen.android.internal.event2.EventDispatcher2
import castevent.ChromecastEvent
import java.util.Date

/**
 * Internal Cast Control implementation.
 */
internal class ChromecastWrapper : EventDispatcher2<ChromecastEvent>(), Chromecast {
  /**
   * Kept here rather than only on the integration, so the callback survives integration swaps and
   * is handed to each newly attached integration.
   */
  private var callback: ChromecastConnectionCallback? = null
  /**
   * One shared listener instance, so the exact reference added on attach can be removed on detach.
   * It re-dispatches the integration's events as this wrapper's own.
   */
  private val forwardChromecastEvent: EventListener<ChromecastEvent> = EventListener {
    dispatchEvent(it)
  }

  var castIntegration: InternalCastIntegration? = null
    set(value) {
      // Captured before the swap because state reads through castIntegration. With no integration
      // it reads UNAVAILABLE, so attaching or detaching can count as a change.
      val prevState = state

      // detach previous cast integration
      field?.apply {
        removeEventListener(ChromecastEventTypes.STATECHANGE, forwardChromecastEvent)
        removeEventListener(ChromecastEventTypes.ERROR, forwardChromecastEvent)
        // Clears the old integration's callback so it stops reporting connection changes for this
        // wrapper.
        setConnectionCallback(null)
      }
      field = value
      // attach new cast integration
      value?.apply {
        addEventListener(ChromecastEventTypes.STATECHANGE, forwardChromecastEvent)
        addEventListener(ChromecastEventTypes.ERROR, forwardChromecastEvent)
        setConnectionCallback(callback)
      }

      if (state != prevState) {
        // propagate state change event on integration change
        dispatchEvent(
          PlayerCastStateChangeEvent(
            ChromecastEventTypes.STATECHANGE,
            Date(),
            state
          )
        )
      }
      // propagate the error the new cast integration already has, if any
      value?.apply {
        error?.let {
          this@ChromecastWrapper.dispatchEvent(
            CastErrorEvent(
              ChromecastEventTypes.ERROR,
              Date(),
              it
            )
          )
        }
      }
    }

  /**
   * Returns the cast strategy of the current cast integration
   *
   * @return the cast strategy, or null if there is no cast integration
   */
  fun getCastStrategy(): CastStrategy? {
    return castIntegration?.getCastStrategy()
  }

  fun exit() {
    castIntegration?.exit()
  }

  // Chromecast interface implementation:

  override fun getError(): CastError? {
    return castIntegration?.getError()
  }

  override fun getReceiverName(): String? {
    return castIntegration?.getReceiverName()
  }

  override fun getState(): PlayerCastState {
    // Without an integration the player reports UNAVAILABLE, and isCasting reports false.
    return castIntegration?.getState() ?: PlayerCastState.UNAVAILABLE
  }

  override fun isCasting(): Boolean {
    return castIntegration?.isCasting() ?: false
  }

  override fun setConnectionCallback(callback: ChromecastConnectionCallback?) {
    // Save reference to the callback instance so our reference does not rely on whether a cast integration is active.
    this.callback = callback
    // If there is already an active cast integration, update its callback.
    castIntegration?.setConnectionCallback(callback)
  }

  /**
   * Without an integration, join, leave, start and stop do nothing.
   */
  override fun join() {
    castIntegration?.join()
  }

  override fun leave() {
    castIntegration?.leave()
  }

  override fun start() {
    castIntegration?.start()
  }

  override fun stop() {
    castIntegration?.stop()
  }
}
