/*
 * Lets JavaScript attach and detach one listener object, built once from the React context, as
 * activity lifecycle callbacks on the whole Application.
 */
package com.callerix.dm.rn.android.modules.external

import android.app.Application
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.valsafen.android.internal.ju.b

class ExternalDisplayBlockerModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  private val externalDisplayBlockerActivityLifecycleListener =
    b(reactContext)

  @ReactMethod
  fun register() {
    // The activity already in front is passed in first, because registering callbacks does not
    // replay events for activities that have already started.
    externalDisplayBlockerActivityLifecycleListener.e(reactContext.currentActivity)
    (reactContext.applicationContext as Application).registerActivityLifecycleCallbacks(externalDisplayBlockerActivityLifecycleListener)
  }

  @ReactMethod
  fun unregister() {
    (reactContext.applicationContext as Application).unregisterActivityLifecycleCallbacks(externalDisplayBlockerActivityLifecycleListener)
    // g runs after the callbacks are detached, the reverse of the order in register.
    externalDisplayBlockerActivityLifecycleListener.g()
  }

  override fun getName(): String {
    return "ExternalDisplayBlockerModule"
  }
}
