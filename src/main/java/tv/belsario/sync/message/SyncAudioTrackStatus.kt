/*
 * Holds the audio tracks from a JSON status message: the current track and the list of available
 * tracks. The JSON constructor fills both once through deserialize, and the no-arg constructor
 * leaves them empty. areTracksAvailable only checks whether the list is non-empty.
 */
package tv.belsario.sync.message

import org.json.JSONObject

class SyncAudioTrackStatus() {

    val availableTracks = arrayListOf<SyncAudioTrack>()
    var currentAudioTrack: SyncAudioTrack? = null

    constructor(jsonObject: JSONObject?) : this() {
        deserialize(jsonObject)
    }

    private fun deserialize(json: JSONObject?) {
        if (json != null) {
            // Both the current track and the available list are read only inside this branch, so
            // JSON without a currentAudioTrack key yields no tracks at all.
            if (json.has("currentAudioTrack")) {
                if (json.optJSONObject("currentAudioTrack") != null) {
                    val jsonAudioTrack = json.optJSONObject("currentAudioTrack")
                    // An empty object {} leaves currentAudioTrack null instead of creating a track
                    // with id -1.
                    if (jsonAudioTrack != null && jsonAudioTrack.length() > 0) {
                        currentAudioTrack = SyncAudioTrack(jsonAudioTrack)
                    }
                }
                if (json.optJSONArray("availableAudioTracks") != null) {
                    val jsonArray = json.optJSONArray("availableAudioTracks")
                    if (jsonArray != null) {
                        for (i in 0 until jsonArray.length()) {
                            // An element that is not an object makes optJSONObject return null,
                            // which still adds a track with id -1 and null fields.
                            val audioTrack = SyncAudioTrack(jsonArray.optJSONObject(i))
                            availableTracks.add(audioTrack)
                        }
                    }
                }
            }
        }
    }

    fun areTracksAvailable(): Boolean {
        if (availableTracks.size > 0) {
            return true
        }
        return false
    }

    override fun toString(): String {
        return "availableTracks = " + availableTracks.size + " currentTrack = " + currentAudioTrack
    }
}
