/*
 * Waits until the view reaches a window, then removes itself so it fires once, and passes the
 * host's player, if any, to eventEmitter.y0.
 */
package com.callerix.dm.rn.android.modules.playerhost

import android.view.View

import com.valsafen.PlayerHostView

class AttachListener(
    private val attachedView: View,
    private val attachedHost: PlayerHostView,
) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        attachedView.removeOnAttachStateChangeListener(this)
        attachedHost.player?.let { attachedHost.eventEmitter.y0(it) }
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
