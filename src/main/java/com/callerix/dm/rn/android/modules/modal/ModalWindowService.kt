/*
 * Exposes modal window control to React Native JavaScript, forwarding hide, isPresented and show
 * to a ModalWindowManager created on first use.
 */
package com.callerix.dm.rn.android.modules.modal

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.callerix.dm.rn.android.modules.common.util.toBundle

@Suppress("unused")
@ReactModule(name = "ModalWindowService")
class ModalWindowService(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    private val modalWindowManager: ModalWindowManager by lazy {
        ModalWindowManager(reactContext)
    }

    @ReactMethod
    fun hide() {
        modalWindowManager.hide()
    }

    @ReactMethod
    fun isPresented(promise: Promise) {
        // The answer goes back through the promise, since these bridge methods return nothing to
        // JavaScript.
        promise.resolve(modalWindowManager.isPresented())
    }

    @ReactMethod
    fun show(moduleName: String, moduleProperties: ReadableMap?) {
        // The props map is converted to a Bundle, and a null map is passed on as null.
        modalWindowManager.show(moduleName, moduleProperties?.toBundle())
    }

    override fun getName(): String = "ModalWindowService"
}
