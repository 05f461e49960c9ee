package com.valsafen.android.api.player.track.mediatrack

import com.valsafen.android.api.player.track.Track

/** An audio or video track. */
interface MediaTrack : Track
