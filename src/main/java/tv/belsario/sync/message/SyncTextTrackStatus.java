/*
 * Builds the shown text track and the list of offered tracks from a status object at construction,
 * with one SyncTextTrack per JSON entry.
 */
package tv.belsario.sync.message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The text tracks a status message tells of: the one shown ("currentTextTrack") and all offered. */
public class SyncTextTrackStatus {
    private SyncTextTrack currentTextTrack;
    private final List<SyncTextTrack> availableTracks = new ArrayList<>();

    public SyncTextTrackStatus(JSONObject json) {
        // A null object leaves no current track and an empty list.
        if (json == null) return;
        JSONObject current = json.optJSONObject("currentTextTrack");
        // An empty object, {}, counts as no track shown, so getCurrentTextTrack returns null
        // rather than a track with id -1.
        if (current != null && current.length() > 0) currentTextTrack = new SyncTextTrack(current);
        JSONArray tracks = json.optJSONArray("availableTextTracks");
        if (tracks != null) {
            // A non-object element gives null from optJSONObject and becomes a track with id -1.
            // The list therefore keeps one entry per array element.
            for (int i = 0; i < tracks.length(); i++) availableTracks.add(new SyncTextTrack(tracks.optJSONObject(i)));
        }
    }

    public SyncTextTrack getCurrentTextTrack() {
        return currentTextTrack;
    }

    /**
     * Returns the list itself, so changes a caller makes show up in later calls.
     */
    public List<SyncTextTrack> getAvailableTracks() {
        return availableTracks;
    }
}
