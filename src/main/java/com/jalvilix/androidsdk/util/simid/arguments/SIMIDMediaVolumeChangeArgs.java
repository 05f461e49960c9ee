package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import androidx.annotation.FloatRange;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON arguments for a volume change event.
 * Represents changes to the current player volume level (0.0 to 1.0)
 */

/*
{
   "volume": 0.3,
   "muted": false
}
 */


public class SIMIDMediaVolumeChangeArgs extends SIMIDBaseArgs {
    final float volume;
    final boolean muted;

    /**
     * The 0.0 to 1.0 range is only an annotation; nothing clamps it, so out-of-range values are
     * sent as given.
     */
    public SIMIDMediaVolumeChangeArgs(@FloatRange(from = 0.0, to = 1.0) float currentVolume, boolean isMuted) {
        this.volume = currentVolume;
        this.muted = isMuted;
    }

    @Override
    public JSONObject toJson() {
        JSONObject volumeChange = new JSONObject();
        try {
            // The float is widened to double, so 0.3f is sent as 0.30000001192092896.
            volumeChange.put("volume", (double) volume);
            volumeChange.put("muted", muted);
        } catch (JSONException e) {
        }

        return volumeChange;
    }
}
