package com.valsafen.android.internal.sideloaded

import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

/** What the progressive player holds of a text track's adapter: its track, and its end. */
abstract class BaseTextTrackAdapter {
    abstract fun getTextTrack(): TextTrackImpl?

    abstract fun destroy()
}
