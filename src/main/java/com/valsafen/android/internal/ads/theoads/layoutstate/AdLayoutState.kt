/*
 * A bounded ScaleTransitionLayoutState2 built with false as its last argument. While entered it
 * shows only the ad player view, and after a reset it shows only the content view.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout

import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

import java.util.Date

internal class AdLayoutState(
    contentPlayer: ContentPlayer,
    contentPlayerView: FrameLayout,
    adPlayer: SwitchingContentPlayer,
    adPlayerView: FrameLayout,
    containerView: FrameLayout,
    background: Drawable?,
) :
    ScaleTransitionLayoutState2(
        contentPlayer,
        contentPlayerView,
        adPlayer,
        adPlayerView,
        containerView,
        background,
        false
    ) {

    /**
     * These are no-ops, so this state ignores content time and program date updates.
     */
    override fun setCurrentProgramDateTime(date: Date?) {}

    override fun setCurrentTime(seconds: Double) {}

    override fun enter(previousState: LayoutState) {
        super.enter(previousState)

        // Set after super.enter, so these are the last visibilities applied during entry.
        contentPlayerView.visibility = View.GONE
        adPlayerView.visibility = View.VISIBLE
    }

    override fun isUnbounded() = false

    override fun resetView() {
        super.resetView()
        // Mirrors enter and runs after super.resetView.
        adPlayerView.visibility = View.GONE
        contentPlayerView.visibility = View.VISIBLE

    }


}
