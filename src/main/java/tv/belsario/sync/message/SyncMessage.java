package tv.belsario.sync.message;

import org.json.JSONObject;

/**
 * A message between the phone and the receiver app on the screen: a type and its data.
 */
public class SyncMessage {

    protected String type;
    protected JSONObject data = new JSONObject();

    public SyncMessage(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data != null ? data : new JSONObject();
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("data", data);
        } catch (Exception ignored) {
        }
        return json;
    }

    /** Reads a message of a known type into its class; other types stay plain messages. */
    public static SyncMessage fromJSON(JSONObject json) {
        if (json == null) return null;
        String type = json.optString("type");
        JSONObject data = json.optJSONObject("data");
        SyncMessage message;
        if (VideoStatusMessage.TYPE.equals(type)) message = new VideoStatusMessage();
        else if (HelloMessage.TYPE.equals(type)) message = new HelloMessage();
        else message = new SyncMessage(type);
        message.setData(data);
        return message;
    }

    @Override
    public String toString() {
        return toJSON().toString();
    }
}
