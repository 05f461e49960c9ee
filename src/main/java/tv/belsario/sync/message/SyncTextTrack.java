/*
 * Reads one text track from a JSON object once, at construction, and never changes it afterwards.
 */
package tv.belsario.sync.message;

import org.json.JSONObject;

/** A text (caption/subtitle) track the screen offers: its id, language and name. */
public class SyncTextTrack {
    private final long trackId;
    private final String languageCode;
    private final String displayName;

    public SyncTextTrack(JSONObject json) {
        // A null object or a missing key gives -1 for the id and null for the texts, so callers
        // can tell an absent track from one whose id is 0.
        trackId = json != null ? json.optLong("screenTrackId", -1) : -1;
        languageCode = json != null ? json.optString("languageCode", null) : null;
        displayName = json != null ? json.optString("displayName", null) : null;
    }

    public long getTrackId() {
        return trackId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
