package com.valsafen.android.api.event.track.tracklist

import com.valsafen.android.api.event.Event

/** An event of a track list about one of its tracks. */
interface TrackListEvent<T, E> : Event<E> {
    val track: T
}
