/*
 * Mirrors a bridge text track as a TextTrackImpl. The constructor copies the bridge's descriptive
 * fields. The init block replays the existing cues, then the currently active ones, and registers
 * as listener so later bridge events become add, enter, exit, remove and update calls on the
 * track. Cues are matched to bridge cues by uid. Mode is not cached: the adapter reads and writes
 * it straight on the bridge.
 */
package com.valsafen.android.internal.texttrack

import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.core.player.track.texttrack.TextTrackBridge
import com.valsafen.android.core.player.track.texttrack.TextTrackCueBridge
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl

internal class BridgedTextTrack(private val textTrackBridge: TextTrackBridge) : TextTrackImpl(
    id = textTrackBridge.id,
    uid = textTrackBridge.uid,
    label = textTrackBridge.label,
    language = textTrackBridge.language,
    kind = textTrackBridge.kind,
    inbandMetadataTrackDispatchType = textTrackBridge.inBandMetadataTrackDispatchType,
    readyState = TextTrackReadyState.from(textTrackBridge.readyState)!!,
    type = TextTrackType.from(textTrackBridge.type),
    source = textTrackBridge.source,
    forced = textTrackBridge.isForced,
    adapter = BridgeAdapter(textTrackBridge)
), TextTrackBridge.EventsListener {

    /**
     * All cues must be added before any are entered, because onEnterCue looks each cue up by uid.
     * The listener is set only after this replay.
     */
    init {
        for (cueBridge in textTrackBridge.cues) {
            onAddCue(cueBridge)
        }
        for (cueBridge in textTrackBridge.activeCues) {
            onEnterCue(cueBridge)
        }
        textTrackBridge.setEventsListener(this)
    }

    override fun onAddCue(cueBridge: TextTrackCueBridge) {
        val cue = createCue(cueBridge)
        addCue(cue)
    }

    override fun onChange() {
        change()
    }

    override fun onCueChange() {
        cueChange()
    }

    override fun onEnterCue(cueBridge: TextTrackCueBridge) {
        // The cue must already have been added through onAddCue. An unknown uid makes the lookup
        // null and !! throws NullPointerException.
        val cue = getCueByUid(cueBridge.uid)!!
        enterCue(cue)
    }

    override fun onExitCue(cueBridge: TextTrackCueBridge) {
        val cue = getCueByUid(cueBridge.uid)!!
        exitCue(cue)
    }

    override fun onRemoveCue(cueBridge: TextTrackCueBridge) {
        val cue = getCueByUid(cueBridge.uid)!!
        removeCue(cue)
    }

    override fun onUpdateCue(cueBridge: TextTrackCueBridge) {
        val cue = getCueByUid(cueBridge.uid)!!
        updateCue(cue)
    }

    class BridgeAdapter(private val textTrackBridge: TextTrackBridge) : TextTrackImpl.Adapter {
        /**
         * If the bridge's mode string maps to no enum constant and from() returns null, this
         * throws.
         */
        override fun getMode(): TextTrackMode = TextTrackMode.from(textTrackBridge.mode)!!

        override fun setMode(mode: TextTrackMode) {
            // The bridge receives the enum constant's name as its mode string.
            textTrackBridge.mode = mode.name
        }
    }
}
