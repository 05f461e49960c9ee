/*
 * Models one audio track, built either from explicit values or from a JSON object whose
 * screenTrackId, languageCode and displayName keys fill the fields. The track id can be read only
 * through getTrackId and toString.
 */
package tv.belsario.sync.message

import org.json.JSONObject

class SyncAudioTrack {

    private var id: Long
    var languageCode: String? = null
        private set
    var displayName: String? = null
        private set

    constructor(jsonObject: JSONObject?) {
        // -1 stays the id when the JSON is null or has no screenTrackId key.
        id = -1
        deserialize(jsonObject)
    }

    constructor(id: Long, languageCode: String?, displayName: String?) {
        this.id = id
        this.languageCode = languageCode
        this.displayName = displayName
    }

    private fun deserialize(jsonObject: JSONObject?) {
        // Each key is copied only when it is present, so a missing key leaves that field at its
        // constructor value.
        if (jsonObject != null) {
            if (jsonObject.has("screenTrackId")) {
                id = jsonObject.optLong("screenTrackId")
            }
            if (jsonObject.has("languageCode")) {
                languageCode = jsonObject.optString("languageCode")
            }
            if (jsonObject.has("displayName")) {
                displayName = jsonObject.optString("displayName")
            }
        }
    }

    fun getTrackId(): Long {
        return id
    }

    override fun toString(): String {
        return "TrackId = $id LanguageCode = $languageCode displayName = $displayName"
    }
}
