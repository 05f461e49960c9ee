package util

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.valsafen.PlayerHostView

/** Finds a React view by its tag on the UI thread; null when the tag names no player host view. */
class ViewResolver(private val reactContext: ReactContext) {
    fun resolve(tag: Int, callback: (PlayerHostView?) -> Unit) {
        UiThreadUtil.runOnUiThread {
            callback(runCatching { UIManagerHelper.getUIManagerForReactTag(reactContext, tag)?.resolveView(tag) }.getOrNull() as? PlayerHostView)
        }
    }
}
