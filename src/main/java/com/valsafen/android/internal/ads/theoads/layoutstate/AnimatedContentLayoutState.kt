/*
 * A PausableLayoutState built with true as its last argument that reports itself unbounded and
 * otherwise keeps the base behaviour.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.widget.FrameLayout

import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

internal class AnimatedContentLayoutState(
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
        true
    ) {

    override fun isUnbounded() = true

}
