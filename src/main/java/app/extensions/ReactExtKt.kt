/*
 * Links native code with React Native. It emits named device events, with an optional payload, to
 * JavaScript. It reaches the instance manager through the application's ReactApplication host, and
 * it builds a root view that is started with a component name and launch options.
 */
package app.extensions

import android.app.Activity
import android.os.Bundle
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import logging.AppLog

fun ReactContext.emitDeviceEvent(eventName: String, params: WritableMap? = null) {
    AppLog.debug("Emitting event '$eventName'")
    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)
}

/**
 * Casts the application, so this throws ClassCastException when the application does not implement
 * ReactApplication.
 */
val Activity.reactInstanceManager: ReactInstanceManager
    get() = (application as ReactApplication).reactNativeHost.reactInstanceManager

fun ReactInstanceManager.createRootView(componentName: String, launchOptions: Bundle?): ReactRootView? {
    val context = currentReactContext
    // When no React context exists yet, logs an error and returns null instead of a root view.
    if (context != null) {
        return ReactRootView(context).apply {
            startReactApplication(this@createRootView, componentName, launchOptions)
        }
    } else {
        AppLog.error("Current react context is null.")
        return null
    }
}
