/*
 * Mirrors the tracks of a swappable TextTrackList. Attaching copies that list's tracks in and
 * subscribes one listener, which adds or removes tracks on added or removed events and
 * re-dispatches other events synchronously. Setting currentContext detaches the old list before
 * attaching the new one, and destroy detaches and drops all listeners.
 */
package com.valsafen.android.internal.texttrack3

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.tracklist.TrackListEvent
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent

/**
 * A [TextTrackListForwarder] forwards setting and obtaining track information from
 * a basis [TextTrackList].
 */
internal class TextTrackListForwarder(context: TextTrackList) : TextTrackList() {

    var currentContext: TextTrackList = context
        set(value) {
            // Identity check, so reassigning the same list does not remove and re-add its tracks.
            if (value !== field) {
                detachTrackList(field)
                field = value
                attachTrackList(value)
            }
        }

    /**
     * Held as one instance so detach can unsubscribe the same listener that attach added.
     */
    private val forwardEvents = EventListener<TrackListEvent<*, *>> { event ->
        when (event) {
            is TrackAddedEvent<*, *> -> addTrack(event.track as TextTrack)
            is TrackRemovedEvent<*, *> -> removeTrack(event.track as TextTrack)
            else -> dispatchEventSync(event)
        }
    }

    init {
        attachTrackList(context)
    }

    fun attachTrackList(trackList: TextTrackList) {
        // Collected before tracks are added, so the SHOWING tracks can be re-announced after
        // subscribing.
        val currentlySelected = trackList.filter { it.mode == TextTrackMode.SHOWING }

        trackList.forEach { addTrack(it) }
        trackList.addAllEventListener(forwardEvents)

        currentlySelected.forEach {
            // fire possible change events on subscription to the routing context
            val textTrack = it as TextTrackImpl
            // Assumes each showing track is a TextTrackImpl; any other type throws
            // ClassCastException.
            textTrack.change()
        }
    }

    fun detachTrackList(trackList: TextTrackList) {
        trackList.removeAllEventListener(forwardEvents)
        trackList.forEach { removeTrack(it) }
    }

    fun destroy() {
        detachTrackList(currentContext)
        removeAllEventListeners()
    }
}
