/*
 * Keeps a SubtitleView in step with the player's text tracks by listening for cue and track events
 * and showing the decoded cues of SHOWING tracks. Construction registers per-track listeners on
 * every existing track, plus list listeners for added and removed tracks; destroy undoes both.
 * Entering a cue decodes it by track type into CueData and stores it under the cue's uid. Exiting,
 * removing the cue or its track, or leaving SHOWING mode drops stored entries, and refresh then
 * hands the view the flattened union of all stored cues.
 */
package com.valsafen.android.internal.cue2

import android.text.Html
import android.util.Log
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.texttrack.ChangeEvent
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.cue3.TextCueImpl
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.cea.CeaDecoder
import com.valsafen.android.internal.ttml.TtmlDecoder
import com.valsafen.android.internal.ui.SubtitleView
import com.valsafen.android.internal.text.CueData
import com.valsafen.android.internal.decoder.DecodeException
import org.json.JSONException
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent

internal class SubtitleViewController(
    private val subtitleView: SubtitleView,
    private val player: InternalPlayer
) {
    // Decoded cues, keyed by the uid of the text track cue they belong to.
    private val nativeCuesMap: MutableMap<Long, List<CueData>> = HashMap()
    /**
     * Both decoders are created on first use, so a stream that carries only one of these formats
     * never builds the other.
     */
    private val ttmlDecoder: TtmlDecoder by lazy {
        TtmlDecoder()
    }
    private val ceaX08Decoder: CeaDecoder by lazy {
        CeaDecoder()
    }

    /**
     * Cues of tracks not in SHOWING mode, or of a kind isVisibleTextTrackKind rejects, are
     * ignored. A cue entering again replaces its earlier entry under the same uid, and an empty
     * decode result is not stored although refresh still runs.
     */
    internal fun showCue(cue: TextTrackCue) {
        val uid = cue.uid
        val track = cue.track
        if (track == null) {
            Log.e("SubtitleViewController", "Could not find text track for cue $uid")
            return
        }
        if (track.mode != TextTrackMode.SHOWING) {
            return
        }
        if (!isVisibleTextTrackKind(track.kind)) {
            return
        }
        val cues = decodeCue(cue, track.type)
        if (cues.isNotEmpty()) {
            nativeCuesMap[uid] = cues
        }
        refresh()
    }

    internal fun hideCue(cue: TextTrackCue) {
        nativeCuesMap.remove(cue.uid)
            ?.let { refresh() }
    }

    /**
     * A TextCueImpl already carries decoded data and is wrapped as is; other cues are read from
     * their content object under the key content. Null content, a JSONException or a
     * DecodeException all give an empty list, which showCue treats as nothing to show.
     */
    internal fun decodeCue(cue: TextTrackCue, type: TextTrackType): List<CueData> {
        if (cue is TextCueImpl) {
            return listOf(cue.cue)
        }
        try {
            val content = cue.getContent()
            if (content != null) {
                when (type) {
                    TextTrackType.TTML -> {
                        val bytes = content["content"].toString().toByteArray()
                        val iterable = ttmlDecoder.decode(bytes, bytes.size, true)
                        return iterable.getCues(0)
                    }

                    TextTrackType.CEA608 -> {
                        return ceaX08Decoder.decode(content)
                    }

                    TextTrackType.WEBVTT -> {
                        // Newlines become <br/> before Html.fromHtml because HTML parsing would
                        // otherwise collapse them into spaces, so a\nb renders on two lines.
                        val replaced = content["content"].toString().replace("\n", "<br/>")
                        return listOf(CueData(Html.fromHtml(replaced)))
                    }

                    else -> {
                        val replaced = content["content"].toString().replace("\n", "<br/>")
                        return listOf(CueData(Html.fromHtml(replaced)))
                    }
                }
            }
        } catch (e: JSONException) {
            Log.e("SubtitleViewController", "Could not read content of cue ${cue.uid}", e)
        } catch (e: DecodeException) {
            Log.e("SubtitleViewController", "Could not decode cue ${cue.uid}", e)
        }

        return emptyList()
    }
    private val onAddTrack = EventListener<TrackAddedEvent> {
        addTrackListeners(it.track as TextTrack)
    }
    private val onRemoveTrack = EventListener<TrackRemovedEvent> {
        // Tracks that are not TextTrackImpl are skipped entirely, being neither unhooked nor
        // cleared.
        val track = it.track as? TextTrackImpl ?: return@EventListener
        removeTrackListeners(track)

        val trackCues = track.cues.asList()
        removeCues(trackCues)
    }
    private val onChange = EventListener<ChangeEvent> {
        val track = it.track
        if (track !is TextTrackImpl) {
            return@EventListener
        }

        // Any mode other than SHOWING clears the track's shown cues. While SHOWING they stay until
        // they exit or are removed.
        if (track.mode != TextTrackMode.SHOWING) {
            removeCues(track.cues.asList())
        }
    }
    private val onEnterCue = EventListener<EnterCueEvent> {
        showCue(it.cue)
    }
    private val onExitCue = EventListener<ExitCueEvent> {
        hideCue(it.cue)
    }
    private val onRemoveCue = EventListener<RemoveCueEvent> {
        hideCue(it.cue)
    }

    /**
     * This block must follow the listener properties above, since Kotlin runs property
     * initializers and init blocks in declaration order, and placed earlier it would register null
     * listeners.
     */
    init {
        for (track in player.textTracks) {
            addTrackListeners(track)
        }
        player.textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, onAddTrack)
        player.textTracks.addEventListener(TextTrackListEventTypes.REMOVETRACK, onRemoveTrack)
    }

    internal fun removeTrackListeners(track: TextTrack) {
        track.removeEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
        track.removeEventListener(TextTrackEventTypes.EXITCUE, onExitCue)
        track.removeEventListener(TextTrackEventTypes.CHANGE, onChange)
        track.removeEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue)
    }

    /**
     * Registers the four shared listener properties; removeTrackListeners passes the same
     * instances to undo this.
     */
    internal fun addTrackListeners(track: TextTrack) {
        track.addEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
        track.addEventListener(TextTrackEventTypes.EXITCUE, onExitCue)
        track.addEventListener(TextTrackEventTypes.CHANGE, onChange)
        track.addEventListener(TextTrackEventTypes.REMOVECUE, onRemoveCue)
    }

    internal fun removeTrackCues(impl: TextTrackImpl) {
        val trackCues = impl.getCues().asList()
        removeCues(trackCues)
    }

    /**
     * Refreshes at most once per call and only if some cue was actually stored, so clearing a
     * track with no shown cues leaves the view untouched.
     */
    internal fun removeCues(cues: List<TextTrackCue>) {
        var removed = false
        for (cue in cues) {
            if (nativeCuesMap.remove(cue.uid) != null) {
                removed = true
            }
        }
        if (removed) {
            refresh()
        }
    }

    internal fun refresh() {
        // HashMap keeps no insertion order, so cues from different uids reach the view in no
        // defined order.
        subtitleView.setCues(nativeCuesMap.values.asIterable().flatten())
    }

    /**
     * Walks the same track list as init to unhook every current track, then drops the list
     * listeners so no later track is hooked.
     */
    fun destroy() {
        for (track in player.getTextTracks()) {
            removeTrackListeners(track)
        }
        nativeCuesMap.clear()
        player.getTextTracks().removeEventListener(TextTrackListEventTypes.ADDTRACK, onAddTrack)
        player.getTextTracks().removeEventListener(TextTrackListEventTypes.REMOVETRACK, onRemoveTrack)
    }
}
