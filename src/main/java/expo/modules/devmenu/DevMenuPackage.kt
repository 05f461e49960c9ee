/*
 * Registers as both an Expo modules package and a React Native package but contributes nothing to
 * either, since every factory returns an empty list whatever context it gets.
 */
package expo.modules.devmenu

import android.content.Context

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

import expo.modules.core.interfaces.Package as ExpoModulesPackage

class DevMenuPackage : ExpoModulesPackage, ReactPackage {
  /**
   * List<Nothing> can only ever be empty, so these two overrides cannot return modules.
   */
  override fun getInternalModules(activityContext: Context): List<Nothing> {
    return emptyList()
  }

  override fun getSingletonModules(activityContext: Context): List<Nothing> {
    return emptyList()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return emptyList()
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }
}
