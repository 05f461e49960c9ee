package com.valsafen.android.internal.player.progressive.mediatrack

/** The track selection of the progressive player's MediaPlayer, as its track adapters use it. */
interface MediaPlayerProxy {
    /** The index of the selected track of a MediaPlayer.TrackInfo type, or -1. */
    fun getSelectedTrack(trackType: Int): Int

    fun selectTrack(selectedIndex: Int)
}
