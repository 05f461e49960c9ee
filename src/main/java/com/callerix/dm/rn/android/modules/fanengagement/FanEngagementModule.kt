/*
 * Registers a React Native module named FanEngagementModule that exposes no methods, only its
 * name.
 */
package com.callerix.dm.rn.android.modules.fanengagement

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class FanEngagementModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "FanEngagementModule"
  }
}
