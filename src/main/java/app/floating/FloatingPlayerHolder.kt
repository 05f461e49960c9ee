/*
 * Tracks the container and React tag for the floating player. Its companion keeps one
 * PlayerHostView and restore callback that every holder instance shares. findPlayerView resolves a
 * React tag on the UI thread, stores any PlayerHostView it finds, and reports the result through a
 * callback. clear tears down that shared player along with the instance fields.
 */
package app.floating

import android.view.ViewGroup
import logging.AppLog
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.valsafen.PlayerHostView

internal class FloatingPlayerHolder {
    var container: ViewGroup? = null
    var reactTag: Int? = null

    fun clear() {
        // The companion state is shared, so clearing any holder destroys the player and drops the
        // restore callback for all holders.
        PlayerRestorer.reset()
        container = null
        reactTag = null
    }

    companion object PlayerRestorer {
        /**
         * Set only by findPlayerView after a successful lookup, and cleared by reset.
         */
        var playerView: PlayerHostView? = null

        var restoreCallback: (() -> Unit)? = null

        fun reset() {
            AppLog.info("Floating: PlayerRestoreOptions - reset")
            // The player is destroyed and its bypass flag switched off through the same reference,
            // so both calls must come before it is nulled.
            playerView?.also {
                it.destroyPlayer()
            }
            playerView?.setBypassDropInstanceOnReactLifecycle(false)
            playerView = null
            restoreCallback = null
        }

        fun findPlayerView(
            reactTag: Int,
            reactContext: ReactContext,
            callback: ((Boolean) -> Unit)?,
        ) {
            AppLog.info("Floating: PlayerRestoreOptions - findPlayerView reactTag=${reactTag}")
            // Lookup and callback both run on the UI thread; the callback gets true only when the
            // tag resolves to a PlayerHostView.
            UiThreadUtil.runOnUiThread {
                val uiManager: UIManager? =
                    UIManagerHelper.getUIManagerForReactTag(
                        reactContext,
                        reactTag,
                    )
                if (uiManager != null) {
                    // A view of another type counts as not found, and playerView keeps whatever
                    // value it had before.
                    val parentView = uiManager.resolveView(reactTag) as? PlayerHostView
                    if (parentView != null) {
                        AppLog.info("Floating: PlayerRestoreOptions - findPlayerView the parent view was found")
                        playerView = parentView
                        callback?.invoke(true)
                    } else {
                        AppLog.info("Floating: PlayerRestoreOptions - findPlayerView can't resolve player view")
                        callback?.invoke(false)
                    }
                } else {
                    callback?.invoke(false)
                    AppLog.info("Floating: PlayerRestoreOptions - findPlayerView UIManager is null")
                }
            }
        }
    }
}
