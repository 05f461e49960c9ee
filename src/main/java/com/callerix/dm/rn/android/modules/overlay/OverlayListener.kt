package com.callerix.dm.rn.android.modules.overlay

/**
 * Follows an overlay being dragged: while dragged (its top), settling, and dismissed.
 */
interface OverlayListener {
    fun onDragging(top: Int) {}

    fun onSettling() {}

    fun onDismissed() {}
}
