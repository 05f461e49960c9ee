/*
 * Supplies PlayerHostView instances to React Native. It reuses a view from PlayerHostCache when
 * one exists, marks the cache as in use, and connects that view's player to its event emitter,
 * either at once or on its next attach to a window. New views are built only when the cache is
 * empty. When React drops a view, its player context is released unless the view sits inside a
 * PlayerContainer.
 */
package com.callerix.dm.rn.android.modules.video.common.playerhost

import Ha.PlayerContainer
import Ha.PlayerHostCache

import android.view.View

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.valsafen.PlayerHostView

internal class PlayerHostRCTViewManager : ViewGroupManager<PlayerHostView>() {

    /**
     * React Native matches this string against the component name used on the JavaScript side, so
     * renaming it breaks that link.
     */
    override fun getName(): String {
        return "PlayerHostRCTView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): PlayerHostView {
        // If there is a PlayerHostView in the cache, use it
        val cacheContainer = PlayerHostCache
        val playerHostView = cacheContainer.get()
        return if(playerHostView != null) {
            cacheContainer.setInUse(true)
            playerHostView.setBypassDropInstanceOnReactLifecycle(false)
            // A cached view that is already in a window gets no further attach callback, so the
            // player is handed over now; otherwise the listener below does it.
            if (playerHostView.isAttachedToWindow) {
                playerHostView.player?.let { player ->
                    playerHostView.eventEmitter.attachPlayer(player)
                }
            } else {
                // Hand the player to the event emitter once the view gets attached
                playerHostView.addOnAttachStateChangeListener(
                    object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            playerHostView.player?.let { player ->
                                playerHostView.eventEmitter.attachPlayer(player)
                            }
                            // The listener removes itself after the first attach, so later detach
                            // and reattach cycles do not attach the player again.
                            playerHostView.removeOnAttachStateChangeListener(this)
                        }

                        override fun onViewDetachedFromWindow(v: View) {
                            // No-op
                        }
                    }
                )
            }
            playerHostView
        } else {
            // If not, create the new one
            PlayerHostView(reactContext)
        }
    }

    override fun onDropViewInstance(view: PlayerHostView) {
        super.onDropViewInstance(view)
        // If in PlayerContainer - do not release the player context
        if(view.parent !is PlayerContainer) {
            // This runs only for views outside a PlayerContainer, and does nothing when
            // playerContext is null.
            view.playerContext?.release()
        }
    }
}
