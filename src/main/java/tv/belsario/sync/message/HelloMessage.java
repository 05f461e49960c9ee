package tv.belsario.sync.message;

/**
 * The receiver app's greeting on connect; tells whether a video is playing there.
 */
public class HelloMessage extends SyncMessage {

    public static final String TYPE = "HELLO";

    public HelloMessage() {
        super(TYPE);
    }

    public boolean isVideoInProgress() {
        return data.optBoolean("videoInProgress");
    }

    public VideoStatusMessage getVideoStatus() {
        org.json.JSONObject status = data.optJSONObject("videoStatus");
        if (status == null) return null;
        VideoStatusMessage message = new VideoStatusMessage();
        message.setData(status);
        return message;
    }
}
