/*
 * Wraps a bridge cue as a cue object. Id, uid, times and parsed content are copied once at
 * construction, and the cue then registers as the bridge's listener so bridge events drive its
 * enter, exit and update. Time changes flow back through applyTimes.
 */
package com.valsafen.android.internal.texttrack

import com.valsafen.android.core.player.track.texttrack.TextTrackCueBridge
import com.valsafen.android.internal.cue3.TextTrackCueBase
import org.json.JSONException
import org.json.JSONObject

/**
 * Implementation of a base [TextTrackCue] backed by a [TextTrackCueBridge]. Changes to the cue's start and
 * end time are passed back to the [TextTrackCueBridge].
 */
internal open class BaseCue(
    private val textTrackCueBridge: TextTrackCueBridge
) : TextTrackCueBase(
    id = textTrackCueBridge.id,
    uid = textTrackCueBridge.uid,
    startTime = textTrackCueBridge.startTime,
    endTime = textTrackCueBridge.endTime,
    content = parseContent(textTrackCueBridge)
), TextTrackCueBridge.EventsListener {

    init {
        textTrackCueBridge.setEventsListener(this)
    }

    override fun applyTimes(startTime: Double, endTime: Double) {
        // The base cue is updated before the bridge, so both end up holding the same start and end
        // pair.
        super.applyTimes(startTime, endTime)
        textTrackCueBridge.startTime = startTime
        textTrackCueBridge.endTime = endTime
    }

    override fun onEnterEvent(bridge: TextTrackCueBridge) {
        enter()
    }

    override fun onExitEvent(bridge: TextTrackCueBridge) {
        exit()
    }

    override fun onUpdateEvent(bridge: TextTrackCueBridge) {
        // New times are read from the bridge, which is the side that raised the event.
        update(bridge.startTime, bridge.endTime)
    }

    companion object {
        /**
         * Content that is not valid JSON object text gives a null content instead of failing
         * construction.
         */
        fun parseContent(bridge: TextTrackCueBridge): JSONObject? = try {
            JSONObject(bridge.content)
        } catch (e: JSONException) {
            null
        }
    }

}
