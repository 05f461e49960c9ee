/*
 * A no-argument callback that removes the listeners of a player layout state, and does nothing
 * when none was given.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.internal.ads.theoads.layoutstate.PlayerLayoutState

internal class LayoutStateCallback(private val layoutState: PlayerLayoutState?) : () -> Unit{

    override fun invoke() {
        layoutState?.removeListeners()
    }

}
