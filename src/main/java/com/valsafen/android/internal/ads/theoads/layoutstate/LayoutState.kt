package com.valsafen.android.internal.ads.theoads.layoutstate

/**
 * The outgoing player's state, which the entering layout state starts from.
 */
class LayoutState(
  val paused: Boolean,
  val ended: Boolean,
  val muted: Boolean,
  val volume: Double,
  val playbackRate: Double,
)
