/*
 * Exposes controls to JavaScript, through an Expo module, for the host activity's system bars,
 * plus a stream of coarse device orientation events. Full-screen and reset requests run on the
 * activity's UI thread, where they set whether the decor fits system windows and hide or show the
 * system bars. The decor's first observed fitsSystemWindows value is captured once and reused when
 * restoring. Orientation comes from a lazily created sensor listener that maps degrees to a code
 * from 0 to 4 and emits an event only when that code changes.
 */
package app.screen

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.view.OrientationEventListener
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class ScreenUIModule : Module() {
  /**
   * The decor's fitsSystemWindows value as first seen; it stays null until a mode change captures
   * it, and is then kept for restoring.
   */
  private var fitsSystemWindows: Boolean? = null

  private val orientationEventName = "onOrientationChange"
  /**
   * Starts at -1, which computeRotation never returns, so the first sensor reading always produces
   * an event.
   */
  private var lastOrientation = -1
  /**
   * The listener is built on first use of orientationListener, so either enabling or disabling
   * constructs it if it does not exist yet.
   */
  private val orientationListenerLazy = lazy {
    OrientationListener(this@ScreenUIModule.appContext.reactContext)
  }
  private val orientationListener: OrientationEventListener by orientationListenerLazy

  override fun definition(): ModuleDefinition {
    return ModuleDefinition {

      Name("ScreenUIModule")

      Events(orientationEventName)

      AsyncFunction("getAutoRotateState") { promise: Promise ->
        getAutoRotateState(promise)
      }
      AsyncFunction("setFullScreenMode") { isFullScreenMode: Boolean ->
        setFullScreenOnUiThread(isFullScreenMode)
      }
      AsyncFunction(
        "resetToInitialSystemUIMode"
      ) {
        resetSystemUiOnUiThread()
      }
      AsyncFunction("enableOrientationListener") { promise: Promise ->
        if (!orientationListener.canDetectOrientation()) {
          promise.resolve(false)
        } else {
          orientationListener.enable()
          promise.resolve(true)
        }
      }
      AsyncFunction("disableOrientationListener") {
        orientationListener.disable()
      }
    }
  }

  fun getAutoRotateState(promise: Promise) {
    val reactContext = appContext.reactContext
    val contentResolver = reactContext?.contentResolver
    // True only when the system auto-rotate setting equals 1; a missing setting reads as 0, and a
    // missing context yields false.
    val autoRotate: Any = if (contentResolver != null) {
      Settings.System.getInt(
        contentResolver,
        Settings.System.ACCELEROMETER_ROTATION,
        0
      ) == 1
    } else {
      false
    }
    promise.resolve(autoRotate)
  }

  fun resetSystemUiOnUiThread() {
    getActivity()?.runOnUiThread {
      updateSystemUiMode(false)
    }
  }

  private fun enterFullScreen() {
    val window: Window = getActivity()?.window ?: return
    saveFitsSystemWindows(window)
    WindowCompat.setDecorFitsSystemWindows(window, /* decorFitsSystemWindows = */ false)

    val controller = WindowInsetsControllerCompat(window, window.decorView)
    // Hidden bars reappear temporarily when the user swipes from a screen edge.
    controller.systemBarsBehavior =
      WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.systemBars())
  }

  fun setFullScreenOnUiThread(isFullScreen: Boolean) {
    getActivity()?.runOnUiThread {
      if (isFullScreen) {
        enterFullScreen()
      } else {
        // Leaving full screen shows the bars but keeps the layout edge-to-edge, unlike
        // resetToInitialSystemUIMode, which restores the saved fit.
        updateSystemUiMode(true)
      }
    }
  }

  private fun updateSystemUiMode(showEdgeToEdge: Boolean) {
    val activity = appContext.currentActivity
    if (activity != null) {
      val window: Window? = activity.window
      if (window != null) {
        saveFitsSystemWindows(window)
        // Edge-to-edge never fits system windows; otherwise restore the initial setting
        WindowCompat.setDecorFitsSystemWindows(
          window,
          /* decorFitsSystemWindows = */
          if (showEdgeToEdge) false else fitsSystemWindows ?: false
        )
        WindowInsetsControllerCompat(window, window.decorView)
          .show(WindowInsetsCompat.Type.systemBars())
      }
    }
  }

  private fun saveFitsSystemWindows(window: Window) {
    // Only the first capture is kept, so later calls made while the window is edge-to-edge cannot
    // overwrite the original value.
    if (fitsSystemWindows == null) {
      fitsSystemWindows = window.decorView.fitsSystemWindows
    }
  }

  // region Orientation
  private inner class OrientationListener(context: Context?) :
    OrientationEventListener(context) {
    override fun onOrientationChanged(degrees: Int) {
      // [-1 if the orientation sensor is currently unavailable.]
      val orientation = computeRotation(degrees)
      if (orientation == lastOrientation) {
        // No change, ignore
        return
      }

      lastOrientation = orientation
      sendEvent(orientationEventName, mapOf("orientation" to orientation))
    }
  }

  private fun computeRotation(
    rotationDegreesDouble: Int
  ): Int {
    var rotation = 0
    // Buckets: 0–45 and 315–360 give 1, 46–134 give 3, 135–224 give 2, 225–314 give 4; anything
    // else stays 0. For example, 90 degrees gives 3 and 200 gives 2.
    if (rotationDegreesDouble >= 0 &&
      rotationDegreesDouble < 46 || rotationDegreesDouble in 315..360
    ) {
      rotation = 1
    } else if (rotationDegreesDouble >= 46 && rotationDegreesDouble < 135) {
      rotation = 3
    } else if (rotationDegreesDouble in 135..224) {
      rotation = 2
    } else if (rotationDegreesDouble in 225..314) {
      rotation = 4
    }
    return rotation
  }
  // endRegion

  private fun getActivity(): Activity? {
    return appContext.currentActivity
  }
}
