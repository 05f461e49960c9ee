/*
 * On a completed swipe dismissal, clears the fragment's exit transition and then pops the host
 * activity's fragment back stack.
 */
package com.callerix.dm.rn.android.modules.modal

import com.callerix.dm.rn.android.modules.overlay.OverlayListener

internal class DismissListener(
    private val fragment: ModalWindowFragment
) : OverlayListener {

    override fun onDismissed() {
        fragment.exitTransition = null
        fragment.activity?.run {
            supportFragmentManager?.popBackStack()
        }
    }
}
