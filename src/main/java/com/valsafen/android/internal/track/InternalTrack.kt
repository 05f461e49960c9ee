package com.valsafen.android.internal.track

import com.valsafen.android.api.player.track.Track
import com.valsafen.android.internal.event2.EventDispatcher2

/** Base of the player's tracks: what identifies the track, and its listeners. */
abstract class InternalTrack(
    override val id: String?,
    override val uid: Int,
    override val label: String?,
    override val language: String?,
    override val kind: String?,
) : EventDispatcher2<Any?>(), Track
