/*
 * A bounded PausableLayoutState built with false as its last argument. Once entered, it hides the
 * content player view and shows the ad player view, and it swaps them back when its listeners are
 * removed. Content time and program date updates are ignored.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.view.View
import android.widget.FrameLayout

import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

import java.util.Date

internal class ContentLayoutState(
    contentPlayer: ContentPlayer,
    contentPlayerView: FrameLayout,
    adPlayer: SwitchingContentPlayer,
    adPlayerView: FrameLayout,
    containerView: FrameLayout
) :
    PausableLayoutState(
        contentPlayer,
        contentPlayerView,
        adPlayer,
        adPlayerView,
        containerView,
        false
    ) {
    override fun isUnbounded() = false

    override fun setCurrentProgramDateTime(date: Date?) {}

    override fun setCurrentTime(seconds: Double) {}

    override fun enter(previousState: LayoutState) {
        super.enter(previousState)

        contentPlayerView.visibility = View.GONE
        adPlayerView.visibility = View.VISIBLE
    }

    override fun removeListeners() {
        super.removeListeners();
        // Runs after super.removeListeners and restores content visible, ad hidden.
        adPlayerView.visibility = View.GONE
        contentPlayerView.visibility = View.VISIBLE
    }

}
