package com.valsafen.android.internal.mediatrack

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes
import com.valsafen.android.api.event.track.tracklist.TrackListEvent
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent

/** The audio tracks of a player. */
open class AudioTrackList : TrackListImpl<MediaTrack<AudioQuality>>(AudioTrackListEventTypes.ADDTRACK, AudioTrackListEventTypes.REMOVETRACK)

/** The video tracks of a player. */
open class VideoTrackList : TrackListImpl<MediaTrack<VideoQuality>>(VideoTrackListEventTypes.ADDTRACK, VideoTrackListEventTypes.REMOVETRACK)

/**
 * Mirrors another track list, which can be swapped: the tracks of the list routed to are this
 * list's tracks, and its other events are passed on.
 */
private class TrackListMirror<T>(private val target: TrackListImpl<T>, context: TrackListImpl<T>) {
    var currentContext: TrackListImpl<T> = context
        private set

    @Suppress("UNCHECKED_CAST")
    private val forwardEvents = EventListener<TrackListEvent<*, *>> { event ->
        when (event) {
            is TrackAddedEvent<*, *> -> target.addTrack(event.track as T)
            is TrackRemovedEvent<*, *> -> target.removeTrack(event.track as T)
            else -> target.dispatchEventSync(event)
        }
    }

    init {
        attach(context)
    }

    fun setCurrentContext(value: TrackListImpl<T>) {
        if (value === currentContext) return
        detach(currentContext)
        currentContext = value
        attach(value)
    }

    private fun attach(list: TrackListImpl<T>) {
        list.forEach { target.addTrack(it) }
        list.addAllEventListener(forwardEvents)
    }

    private fun detach(list: TrackListImpl<T>) {
        list.removeAllEventListener(forwardEvents)
        list.forEach { target.removeTrack(it) }
    }

    fun destroy() {
        detach(currentContext)
        target.removeAllEventListeners()
    }
}

/** The audio tracks of whichever player a routing player currently routes to. */
internal class AudioTrackListRouter(context: AudioTrackList) : AudioTrackList() {
    private val mirror = TrackListMirror(this, context)

    fun setCurrentContext(context: AudioTrackList) = mirror.setCurrentContext(context)

    fun destroy() = mirror.destroy()
}

/** The video tracks of whichever player a routing player currently routes to. */
internal class VideoTrackListRouter(context: VideoTrackList) : VideoTrackList() {
    private val mirror = TrackListMirror(this, context)

    fun setCurrentContext(context: VideoTrackList) = mirror.setCurrentContext(context)

    fun destroy() = mirror.destroy()
}
