// Stand-in for react-native-device-info's native module (not served): the device and app facts it gives
// JavaScript, read from Build and the package manager.
package com.learnium.RNDeviceInfo

import android.os.Build
import android.provider.Settings
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class RNDeviceModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "RNDeviceInfo"

    /**
     * Only seven constants; react-native-device-info also gives others, such as buildNumber and
     * appName, which stay undefined in JavaScript here.
     */
    override fun getConstants(): Map<String, Any> {
        val context = reactApplicationContext
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return mapOf(
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "systemName" to "Android",
            "systemVersion" to Build.VERSION.RELEASE,
            "bundleId" to context.packageName,
            "appVersion" to (info.versionName ?: ""),
            "isTablet" to (context.resources.configuration.smallestScreenWidthDp >= 600)
        )
    }

    @ReactMethod
    fun getUniqueId(promise: Promise) {
        promise.resolve(Settings.Secure.getString(reactApplicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown")
    }
}
