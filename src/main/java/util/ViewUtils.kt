/*
 * Top-level helpers for React Native hosting and window layout. The first three pass straight to
 * ReactNativeUtils and the applyInsetsListener extension and return whatever those return.
 */
package util

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.extensions.applyInsetsListener
import com.callerix.dm.rn.android.modules.common.util.ReactNativeUtils
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView

fun findReactInstanceManager(activity: Activity): ReactInstanceManager? = ReactNativeUtils.getReactInstanceManager(activity)

fun createReactRootView(manager: ReactInstanceManager, componentName: String, params: Bundle?): ReactRootView? =
    ReactNativeUtils.createRootView(manager, componentName, params)

fun doOnApplyWindowInsets(view: View, block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) =
    view.applyInsetsListener(block)

/**
 * Only ORIENTATION_LANDSCAPE counts, so portrait and undefined orientations both give false.
 */
fun isInLandscape(activity: Activity): Boolean =
    activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
