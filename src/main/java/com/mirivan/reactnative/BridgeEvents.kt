package com.mirivan.reactnative

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/** Sends an event to the React host's JavaScript listeners. */
internal fun ReactApplicationContext.emitNamiEvent(name: String, data: Any?) {
    getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(name, data)
}

/** A JavaScript map of the given values (nested maps and lists are converted too). */
internal fun namiMap(vararg pairs: Pair<String, Any?>): WritableMap = Arguments.makeNativeMap(mapOf(*pairs))

internal fun namiArray(items: List<Any?>): WritableArray = Arguments.makeNativeArray(items)
