package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON arguments for a volume change event.
 * Represents changes to the current ad player volume level; the volume defaults to -1.0 when missing.
 */
public class SIMIDVolumeChangeArgs extends SIMIDBaseArgs {
    public final float volume;
    public final boolean muted;

    public SIMIDVolumeChangeArgs(float adVolume, boolean isMuted) {
        this.volume = adVolume;
        this.muted = isMuted;
    }

    public SIMIDVolumeChangeArgs(JSONObject json) {
        super(json);
        // A missing volume reads as -1.0 and a missing muted flag as false.
        volume = (float) this.json.optDouble("volume", -1.0);
        muted = this.json.optBoolean("muted", false);
    }

    @Override
    public JSONObject toJson() {
        JSONObject volumeChange = new JSONObject();
        try {
            // put rejects NaN or infinite doubles. The catch then skips both keys and an empty
            // object is returned.
            volumeChange.put("volume", (double) volume);
            volumeChange.put("muted", muted);
        } catch (JSONException e) {
        }

        return volumeChange;
    }

}
