package com.valsafen.android.internal.texttrack3

import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.internal.mediatrack.TrackListImpl

/** The text tracks of a player. */
open class TextTrackList : TrackListImpl<TextTrack>(TextTrackListEventTypes.ADDTRACK, TextTrackListEventTypes.REMOVETRACK)
