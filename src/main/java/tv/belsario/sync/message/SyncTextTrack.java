package tv.belsario.sync.message;

import org.json.JSONObject;

/** A text (caption/subtitle) track the screen offers: its id and language. */
public class SyncTextTrack {
    private final long trackId;
    private final String languageCode;

    public SyncTextTrack(JSONObject json) {
        trackId = json != null ? json.optLong("screenTrackId", -1) : -1;
        languageCode = json != null ? json.optString("languageCode", null) : null;
    }

    public long getTrackId() {
        return trackId;
    }

    public String getLanguageCode() {
        return languageCode;
    }
}
