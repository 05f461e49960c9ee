package com.callerix.dm.rn.android.modules.video.pip

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import java.lang.ref.WeakReference

/**
 * Keeps the React context of the latest module made, so code outside React (the
 * picture-in-picture activity) can start headless JS tasks in it.
 */
class HeadlessJSModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    init {
        contextRef = WeakReference(reactContext)
    }

    override fun getName(): String = "HeadlessJSModule"

    companion object {
        private var contextRef: WeakReference<ReactContext>? = null

        @JvmStatic
        fun getReactContext(): ReactContext? = contextRef?.get()
    }
}
