package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.internal.ads.theoads.layoutstate.BaseAdLayoutState

class LayoutStateCallback(private val layoutState: BaseAdLayoutState?) : () -> Unit{

    /**
     * Does nothing when no layout state was given. Otherwise it detaches its listeners.
     */
    override fun invoke() {
        layoutState?.removeListeners()
    }

}
