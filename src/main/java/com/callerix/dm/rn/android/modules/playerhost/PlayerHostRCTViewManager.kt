/*
 * Registers PlayerHostView with React Native as PlayerHostRCTView. Instead of building a new view,
 * it reuses one retained in PlayerViewStore.shared when there is one. On drop, playerContext.w()
 * is called only when the view is not inside a PlayerContainerView.
 */
package com.callerix.dm.rn.android.modules.playerhost

import playerview.PlayerContainerView
import playerview.PlayerViewStore

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.valsafen.PlayerHostView

class PlayerHostRCTViewManager : ViewGroupManager<PlayerHostView>() {
    override fun getName(): String {
        return "PlayerHostRCTView"
    }

    override fun createViewInstance(reactContext: ThemedReactContext): PlayerHostView {
        val pool = PlayerViewStore.shared

        // Clearing the store means a second call builds a fresh view; an attached view hands its
        // player to y0 now, otherwise AttachListener waits for attach.
        return pool.retainedView()?.let {
            pool.retainView(null)
            it.bypassDropInstanceOnReactLifecycle = false
            if (it.isAttachedToWindow) {
                it.player?.let { tpl -> it.eventEmitter.y0(tpl) }
            } else {
                it.addOnAttachStateChangeListener(AttachListener(it, it))
            }
            it
        } ?: run {
            PlayerHostView(reactContext)
        }
    }

    override fun onDropViewInstance(view: PlayerHostView) {
        super.onDropViewInstance(view)
        if (view.parent !is PlayerContainerView) {
            view.playerContext?.w()
        }
    }
}
