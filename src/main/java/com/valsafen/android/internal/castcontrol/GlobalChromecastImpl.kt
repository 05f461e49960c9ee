/*
 * Shows the Cast route-picker dialog and ends the current Cast session for the whole app, through
 * one lazily created instance. startSession resolves the last resumed Activity through the
 * main-thread helper, caches the shared CastContext and shows the dialog only if no session exists
 * yet. stopSession relies on that cached context, so it can only end a session after a
 * startSession call has reached the point where the context is set. exitConnectedManualPlayers
 * walks every registered view and exits the connected ones whose strategy is MANUAL.
 */
package com.valsafen.android.internal.castcontrol

import android.app.Dialog
import android.content.DialogInterface
import android.util.Log
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastContext
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.cast.CastStrategy
import com.valsafen.android.api.cast.chromecast.Chromecast
import com.valsafen.android.api.cast.chromecast.GlobalChromecast
import com.valsafen.android.api.cast.chromecast.PlayerCastState
import com.valsafen.android.internal.common.ThreadUtil
import com.valsafen.android.internal.config.SharedPlayerContext
import com.valsafen.android.internal.lifecycle.ActivityTracker

/**
 * Provides GlobalChromecast implementation with startSession() and stopSession(), and exitConnectedManualPlayers()
 */
internal class GlobalChromecastImpl private constructor() : GlobalChromecast {
  // std google chromecast setup for startSession()
  private var castContext: CastContext? = null

  /**
   * Passes no cancel callback, so cancelling the dialog does nothing extra.
   */
  override fun startSession() {
    startSession(null)
  }

  /**
   * Passes forceStop true, which endCurrentSession takes as the request to also stop casting on
   * the receiver.
   */
  override fun stopSession() {
    stopSession(true)
  }

  fun startSession(onCancel: Runnable?) {
    // All work runs through the main-thread helper, so castContext may be assigned only after this
    // method returns.
    ThreadUtil.createMainThreadUtil().runOrPost {
      val tracker = ActivityTracker.getInstance()
      if (tracker == null) {
        Log.e(
          "THEO_Chromecast",
          "Tried to call startSession(), but cannot start a session because GlobalCast was not initialized with an Activity"
        )
        return@runOrPost
      }

      val activity = tracker.lastResumedActivity
      if (activity == null) {
        Log.e(
          "THEO_Chromecast",
          "Tried to call startSession(), but cannot start a session because no Activity is currently active."
        )
        return@runOrPost
      }

      // castContext is cached here, and stopSession reads this field; if no start ever got this
      // far, a stop only logs an error.
      castContext = CastContext.getSharedInstance(activity)
      // If a session already exists, no dialog is shown and onCancel never runs.
      if (castContext!!.sessionManager.currentCastSession != null) {
        return@runOrPost
      }

      val mediaRouter: MediaRouter = MediaRouter.getInstance(activity)
      val mediaRouteSelector: MediaRouteSelector? = castContext!!.mergedSelector
      val alertDialog: Dialog =
        CastDialogFactory.createDialog(mediaRouter, mediaRouteSelector, activity)
      if (onCancel != null) {
        // The cancel listener fires on cancel, for example back or an outside touch, but not on a
        // plain dismiss().
        alertDialog.setOnCancelListener(DialogInterface.OnCancelListener { onCancel.run() })
      }
      alertDialog.show()
    }
  }

  fun stopSession(forceStop: Boolean) {
    // The context is captured now, so the posted block ends the session of the context that was
    // cached at call time.
    castContext?.let { context ->
      ThreadUtil.createMainThreadUtil().runOrPost {
        context.sessionManager.endCurrentSession(forceStop)
      }
    } ?: run {
      Log.e(
        "THEO_Chromecast",
        "Tried to call stopSession(), but cannot stop casting because it was never started."
      )
    }
  }

  /**
   * Exit (the Chromecast side of) all players that are in MANUAL mode, but only if they have an active connected session.
   */
  fun exitConnectedManualPlayers() {
    // Views that are not CONNECTED are skipped. Any exception, including a failed cast to
    // ChromecastWrapper, is logged so the remaining views are still visited.
    SharedPlayerContext.valsafenViewSharedContext()
      .tpvMap.values.forEach { tpview: ValsaFenView ->
        if (tpview.cast.chromecast.state != PlayerCastState.CONNECTED) return@forEach
        try {
          val chromecast: Chromecast = tpview.cast.chromecast
          if (CastStrategy.MANUAL == (chromecast as ChromecastWrapper).getCastStrategy()) {
            chromecast.exit()
          }
        } catch (e: Exception) {
          Log.e("THEO_Chromecast", "Failed to exit players with CastStrategy.MANUAL: " + e.message)
        }
      }
  }

  companion object {
    /**
     * The private constructor plus lazy initialisation means every caller shares one instance,
     * created on first access.
     */
    @JvmStatic
    val instance: GlobalChromecastImpl by lazy { GlobalChromecastImpl() }
  }

}
