// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule; its
// RCTDeviceEventEmitter JS module carries device events to JavaScript's listeners.
package com.facebook.react.modules.core

import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class DeviceEventManagerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    interface RCTDeviceEventEmitter : JavaScriptModule {
        fun emit(eventName: String, data: Any?)
    }

    override fun getName() = "DeviceEventManager"

    /** JavaScript did not handle the back press: the activity's default back runs. */
    @ReactMethod
    fun invokeDefaultBackPressHandler() {
        currentActivity?.let { it.runOnUiThread { it.finish() } }
    }

    fun emitHardwareBackPressed() =
        reactApplicationContext.getJSModule(RCTDeviceEventEmitter::class.java).emit("hardwareBackPress", null)
}
