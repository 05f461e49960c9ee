/*
 * Lets JavaScript open and close ReactOverlayActivity as RNNamiOverlayControl. presentOverlay
 * starts the activity from React's current activity. The overlay records itself in the companion
 * through register while it lives, and finishOverlay finishes whatever current() still returns.
 */
package com.mirivan.reactnative

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.lang.ref.WeakReference

/** "RNNamiOverlayControl": opens and closes the React overlay activity (ReactOverlayActivity). */
class NamiOverlayControlBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNamiOverlayControl"

    @ReactMethod
    fun presentOverlay(promise: Promise) {
        val from = currentActivity
        if (from == null) {
            promise.reject("NO_ACTIVITY", "No activity to present the overlay from")
            return
        }
        // The promise resolves as soon as the start is requested, before the overlay is shown or
        // has registered itself.
        from.startActivity(Intent(from, ReactOverlayActivity::class.java))
        promise.resolve(true)
    }

    @ReactMethod
    fun finishOverlay(promise: Promise) {
        val overlay = current()
        overlay?.finish()
        // Resolves true only if an overlay was found and finished. It resolves false when none is
        // registered or the weak reference has been cleared.
        promise.resolve(overlay != null)
    }

    companion object {
        /**
         * Held weakly so that the companion does not keep a finished activity in memory.
         */
        private var overlay: WeakReference<ReactOverlayActivity>? = null

        /** The overlay activity registers itself while it lives (null clears it). */
        @JvmStatic
        fun register(activity: ReactOverlayActivity?) {
            // Passing null clears the reference. A new registration replaces the previous one.
            overlay = activity?.let { WeakReference(it) }
        }

        @JvmStatic
        fun current(): ReactOverlayActivity? = overlay?.get()
    }
}
