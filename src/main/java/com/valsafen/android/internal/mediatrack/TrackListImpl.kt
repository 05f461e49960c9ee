/*
 * Keeps a player's tracks in a copy-on-write list, so an iterator works on a snapshot even while
 * tracks are added or removed. Each add or remove dispatches its event through the inherited
 * dispatcher, but only when the list actually changed.
 */
package com.valsafen.android.internal.mediatrack

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.track.tracklist.TrackListEvent
import com.valsafen.android.internal.event2.EventDispatcher2
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

/** A list of a player's tracks that tells its listeners of each track added or removed. */
open class TrackListImpl<T>(
    private val addTrackType: EventType<TrackAddedEvent<T, *>>,
    private val removeTrackType: EventType<TrackRemovedEvent<T, *>>,
) : EventDispatcher2<TrackListEvent<*, *>>(), Iterable<T> {
    private val tracks = CopyOnWriteArrayList<T>()

    override fun iterator(): Iterator<T> = tracks.iterator()

    fun length(): Int = tracks.size

    fun getItem(index: Int): T = tracks[index]

    fun containsTrack(track: T): Boolean = tracks.contains(track)

    @Suppress("UNCHECKED_CAST")
    fun addTrack(track: T) {
        // addIfAbsent compares by equals, so adding a track already present changes nothing and
        // dispatches no event; each track is held at most once.
        if (!tracks.addIfAbsent(track)) return
        dispatchEvent(TrackAddedEvent(addTrackType as EventType<Any?>, Date(), track))
    }

    @Suppress("UNCHECKED_CAST")
    fun removeTrack(track: T) {
        // Removing a track that is not held returns false here, so no removal event is dispatched
        // for it.
        if (!tracks.remove(track)) return
        dispatchEvent(TrackRemovedEvent(removeTrackType as EventType<Any?>, Date(), track))
    }

    /** Removes every track, each with its event. */
    fun clear() {
        // Copying first gives a fixed list to walk while removeTrack changes the live one, and
        // each track still fires its own removal event.
        tracks.toList().forEach { removeTrack(it) }
    }
}
