/*
 * Layout state whose pause2 pauses the player the layout is not showing. It keeps enter from the
 * base state and does nothing extra there.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.widget.FrameLayout
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

internal abstract class PausableLayoutState(
  contentPlayer: ContentPlayer,
  contentPlayerView: FrameLayout,
  adPlayer: SwitchingContentPlayer,
  adPlayerView: FrameLayout,
  containerView: FrameLayout,
  contentActive: Boolean,
) :
  PlayerLayoutState(
    contentPlayer,
    contentPlayerView,
    adPlayer,
    adPlayerView,
    containerView,
    contentActive
  ) {

  @Override
  override fun enter(previousState: LayoutState) {
    super.enter(previousState)
  }

  @Override
  final override fun pause2() {
    (if (contentActive) adPlayer else contentPlayer).pause()
  }
}
