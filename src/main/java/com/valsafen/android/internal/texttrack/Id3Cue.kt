package com.valsafen.android.internal.texttrack

import com.valsafen.android.api.player.track.texttrack.id3.ID3Cue
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.core.player.track.texttrack.TextTrackCueBridge
import com.valsafen.android.internal.util.gson.ValsaFenSerializer

/**
 * Implementation of an [ID3Cue] backed by a [TextTrackCueBridge]. The frame is parsed lazily from the
 * cue's JSON content.
 */
internal class Id3Cue(
    textTrackCueBridge: TextTrackCueBridge
) : BaseCue(textTrackCueBridge), ID3Cue {

    /**
     * The frame is parsed on the first getFrame call and then cached. It throws if content is null
     * (invalid bridge JSON) or has no "content" object.
     */
    private val _frame: ID3Frame by lazy {
        ValsaFenSerializer.fromJson(
            content!!.getJSONObject("content").toString(), ID3Frame::class.java)
    }

    override fun getFrame(): ID3Frame = _frame
}
