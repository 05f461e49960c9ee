/*
 * Gives typed access to the data object of a VIDEO_STATUS message. Setters write keys into the
 * inherited data, and getters read them back with defaults. The track getters build new status
 * objects from nested JSON on every call. SyncMessage.fromJSON chooses this class for that type,
 * and HelloMessage reuses it for its nested status.
 */
package tv.belsario.sync.message;

import org.json.JSONObject;

/**
 * The state of the video on the screen: its id, title, image, live flag, position and duration,
 * and of an ad.
 */
public class VideoStatusMessage extends SyncMessage {

    public static final String TYPE = "VIDEO_STATUS";

    public VideoStatusMessage() {
        super(TYPE);
    }

    /**
     * Passing null as the value removes the key in org.json. For example, after setTitle(null),
     * getTitle returns an empty string.
     */
    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Getters never fail on a missing key: strings come back empty, flags false and numbers 0. A
     * message that omits a field therefore looks the same as one that sends the default.
     */
    public String getGUID() { return data.optString("guid"); }
    public void setGUID(String guid) { put("guid", guid); }
    public String getTitle() { return data.optString("title"); }
    public void setTitle(String title) { put("title", title); }
    public String getImageURL() { return data.optString("imageUrl"); }
    public void setImageURL(String url) { put("imageUrl", url); }
    public boolean isLive() { return data.optBoolean("isLive"); }
    public void setIsLive(boolean live) { put("isLive", live); }
    public String getVideoStatus() { return data.optString("videoStatus"); }
    public void setVideoStatus(String status) { put("videoStatus", status); }
    public long getVideoPosition() { return data.optLong("videoPosition"); }
    public void setVideoPosition(long position) { put("videoPosition", position); }
    public long getVideoDuration() { return data.optLong("videoDuration"); }
    public void setVideoDuration(long duration) { put("videoDuration", duration); }
    /**
     * The ad fields have no setters, so they are filled only through setData or parsing.
     */
    public String getAdStatus() { return data.optString("adStatus"); }
    public long getAdPosition() { return data.optLong("adPosition"); }
    public long getAdDuration() { return data.optLong("adDuration"); }
    /**
     * Each call parses the current data again, so the result is a snapshot. A missing
     * textTrackStatus gives an empty status with no current track.
     */
    public SyncTextTrackStatus getTextTracks() { return new SyncTextTrackStatus(data.optJSONObject("textTrackStatus")); }
    public SyncAudioTrackStatus getAudioTracks() { return new SyncAudioTrackStatus(data.optJSONObject("audioTrackStatus")); }
}
