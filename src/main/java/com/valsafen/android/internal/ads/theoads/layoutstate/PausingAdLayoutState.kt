/*
 * An ad layout state whose pause hook pauses the player that does not back it, while everything
 * else comes from BaseAdLayoutState; isContentSeekOnly is left to subclasses.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.widget.FrameLayout
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer

internal abstract class PausingAdLayoutState(
  contentPlayer: ContentPlayer,
  contentPlayerView: FrameLayout,
  adPlayer: SwitchingContentPlayer,
  adPlayerView: FrameLayout,
  containerView: FrameLayout,
  contentActive: Boolean,
  timeOffset: Double,
) : BaseAdLayoutState(
  contentPlayer = contentPlayer,
  contentPlayerView = contentPlayerView,
  adPlayer = adPlayer,
  adPlayerView = adPlayerView,
  containerView = containerView,
  contentActive = contentActive,
  timeOffset = timeOffset,
) {
  override fun enter(previousState: LayoutState) {
    super.enter(previousState)
  }

  /**
   * Final, so subclasses cannot change which player is paused: content active pauses the ad
   * player, otherwise the content player.
   */
  final override fun onPauseHook() {
    if (contentActive) adPlayer.pause() else contentPlayer.pause()
  }
}
