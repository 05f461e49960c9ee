/*
 * Builds an ID3 cue whose content JSON holds its id, its start and end times, and the frame
 * serialized to JSON.
 */
package com.valsafen.android.internal.cue3

import com.valsafen.android.api.player.track.texttrack.id3.ID3Cue
import com.valsafen.android.api.player.track.texttrack.id3.ID3Frame
import com.valsafen.android.internal.uid.CueUidGenerator
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import org.json.JSONException
import org.json.JSONObject

/**
 * Parsing the serializer's output into a JSONObject can throw JSONException, which the constructor
 * declares.
 */
class ID3CueImpl @Throws(JSONException::class) constructor(
    id: String,
    uid: Long = CueUidGenerator.nextCueUid(),
    startTime: Double,
    endTime: Double,
    override val frame: ID3Frame
) : TextTrackCueBase(
    id = id,
    uid = uid,
    startTime = startTime,
    endTime = endTime,
    content = JSONObject(
        mapOf(
            "id" to id,
            "startTime" to startTime,
            "endTime" to endTime,
            "content" to JSONObject(ValsaFenSerializer.toJson(frame))
        )
    )
), ID3Cue
