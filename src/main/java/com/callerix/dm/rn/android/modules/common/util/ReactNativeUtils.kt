package com.callerix.dm.rn.android.modules.common.util

import android.app.Activity
import android.os.Bundle
import com.facebook.react.ReactApplication
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView

/**
 * Finds the React host of an activity and starts React components in new root views.
 */
object ReactNativeUtils {
    /** The instance manager of the activity's application, or null when it hosts no React. */
    @JvmStatic
    fun getReactInstanceManager(activity: Activity): ReactInstanceManager? =
        (activity.application as? ReactApplication)?.reactNativeHost?.reactInstanceManager

    /** A root view running the component with the given properties; null while React has no context. */
    @JvmStatic
    fun createRootView(manager: ReactInstanceManager, moduleName: String, properties: Bundle?): ReactRootView? {
        val context = manager.currentReactContext ?: return null
        return ReactRootView(context).apply { startReactApplication(manager, moduleName, properties) }
    }
}
