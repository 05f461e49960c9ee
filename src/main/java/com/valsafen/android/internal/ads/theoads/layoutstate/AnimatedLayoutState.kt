/*
 * An unbounded ScaleTransitionLayoutState2 that passes the optional background and true as its
 * last argument, inheriting all other behaviour.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.graphics.drawable.Drawable
import android.widget.FrameLayout

import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

internal class AnimatedLayoutState(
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
        true
    ) {

    override fun isUnbounded() = true
}
