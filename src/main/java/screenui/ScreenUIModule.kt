/*
 * Builds a module whose named entries in i() report the auto-rotate setting, report and track
 * orientation, and switch full-screen mode. Orientation readings flow from a lazily created
 * listener through degreesToOrientation into the shared orientation field, which getOrientation
 * then reports. Full-screen and reset calls move onto the current activity's UI thread and change
 * how its window fits the system bars. The first updateSystemBars call records the decor view's
 * original fitsSystemWindows value, so a later reset can put it back.
 */
package screenui

import Bf.H
import Bf.b_2
import E4.a_2

import android.app.Activity
import android.content.ContentResolver
import android.provider.Settings
import android.view.Window

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import lf.q_2

import tf.f_2
import tf.s_2

import vf.c_2
import vf.e_2

class ScreenUIModule : c_2() {
    
    /**
     * Null until saveDecorFitsSystemWindows first records it; later calls keep that first value.
     */
    private var savedFitsSystemWindows: Boolean? = null
    internal val eventName = "onOrientationChange"
    /**
     * Starts at -1, which degreesToOrientation never returns, so the first reading always counts
     * as a change; getOrientation reports -1 until then.
     */
    internal var orientation = -1

    private fun getOrientationListener(): OrientationChangeListener {
        return listener
    }

    /**
     * Created on first access, so the context from j().x() is taken at that moment, not at
     * construction; enable and disable then share this one instance.
     */
    private val listener: OrientationChangeListener by lazy { OrientationChangeListener(this, j().x()) }

    override fun i(): e_2 {
        val traceName = "${javaClass}.ModuleDefinition"
        a_2.c("[ExpoModulesCore] $traceName")
        // The finally block pairs a_2.f with the earlier a_2.c even when building the definition
        // throws.
        try {
            val builder = vf.d_2(this)
            builder.r("ScreenUIModule")

            builder.g(this@ScreenUIModule.eventName)

            builder.l().put("getAutoRotateState", f_2("getAutoRotateState", arrayOf()) { _, promise ->
                getAutoRotateState(promise)
            })

            builder.l().put("getOrientation", f_2("getOrientation", arrayOf()) { _, promise ->
                promise.e(orientation)
            })

            // Uses the registered Boolean type, or a lazily resolved one when none is registered
            val booleanType = Bf.d_2.a.a()[Pair(Boolean::class, false)] as b_2?
                ?: b_2(H(Boolean::class, false, BooleanTypeSupplier), null)
            // args[0] is cast straight to Boolean, so a non-Boolean argument throws a
            // ClassCastException.
            builder.l().put("setFullScreenMode", s_2("setFullScreenMode", arrayOf(booleanType)) { args ->
                val isFullScreen = args[0] as Boolean
                setFullScreenMode(isFullScreen)
            })

            builder.l().put("resetToInitialSystemUIMode", s_2("resetToInitialSystemUIMode", arrayOf()) {
                resetToInitialSystemUIMode()
            })

            builder.l().put("enableOrientationListener", f_2("enableOrientationListener", arrayOf()) { _, promise ->
                if (!this.getOrientationListener().canDetectOrientation()) {
                    promise.d(false)
                } else {
                    this.getOrientationListener().enable()
                    promise.d(true)
                }
            })

            builder.l().put("disableOrientationListener", s_2("disableOrientationListener", arrayOf()) {
                // Disabling before any enable still creates the listener, because the lazy
                // property is read here.
                getOrientationListener().disable()
            })

            return builder.t()
        } finally {
            a_2.f()
        }
    }

    fun getAutoRotateState(promise: q_2) {
        val context = j().x()
        val contentResolver: ContentResolver? = context?.contentResolver
        // Resolves 0 when no content resolver is available
        val state: Any = if (contentResolver != null) {
            Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
        } else {
            0
        }
        promise.resolve(state)
    }

    fun resetToInitialSystemUIMode() {
        // Window changes run on the UI thread; with no current activity, nothing is scheduled and
        // the call does nothing.
        findActivity()?.runOnUiThread {
            restoreSystemBars(this@ScreenUIModule)
        }
    }

    fun setFullScreenMode(isFullScreen: Boolean) {
        // Passing false leads to updateSystemBars(true), which keeps the layout edge-to-edge,
        // unlike a reset, which may restore the saved fitting.
        findActivity()?.runOnUiThread {
            setFullScreenOnUi(isFullScreen, this@ScreenUIModule)
        }
    }

    private fun findActivity(): Activity? {
        return j().currentActivity
    }

    private fun setFullScreenOnUi(isFullScreen: Boolean, instance: ScreenUIModule) {
        if (isFullScreen) {
            instance.hideSystemBars()
        } else {
            instance.updateSystemBars(true)
        }
    }

    private fun hideSystemBars() {
        findActivity()?.let { activity ->
            val window = activity.window ?: return
            // Lets content draw behind the system bars before the controller is configured below.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.f(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
            controller.b(WindowInsetsCompat.Type.i())
        }
    }

    private fun restoreSystemBars(instance: ScreenUIModule) {
        instance.updateSystemBars(false)
    }

    private fun updateSystemBars(showEdgeToEdge: Boolean) {
        j().currentActivity?.let { activity ->
            val window = activity.window ?: return
            // Recording happens before the change below, so the first call captures the decor
            // view's state before this module altered it.
            saveDecorFitsSystemWindows(this, window)
            // true always forces edge-to-edge; false restores the saved value, for example true if
            // the decor view first fitted the system windows, or false if none was recorded.
            WindowCompat.setDecorFitsSystemWindows(
                window,
                if (showEdgeToEdge) false else savedFitsSystemWindows ?: false,
            )
            WindowInsetsControllerCompat(window, window.decorView).g(WindowInsetsCompat.Type.i())
        }
    }

    private fun saveDecorFitsSystemWindows(instance: ScreenUIModule, window: Window) {
        if (instance.savedFitsSystemWindows == null) {
            instance.savedFitsSystemWindows = window.decorView.fitsSystemWindows
        }
    }

    // Maps a sensor angle in degrees to an orientation code, 0 when it fits no range
    internal fun degreesToOrientation(degrees: Int): Int {
        // Examples: 30 and 350 give 1, 90 gives 3, 180 gives 2, 270 gives 4; the -1 that
        // OrientationEventListener reports when the device lies flat falls through to 0.
        return when (degrees) {
            in 0..45, in 315..360 -> 1
            in 46..134 -> 3
            in 135..224 -> 2
            in 225..314 -> 4
            else -> 0
        }
    }
}
