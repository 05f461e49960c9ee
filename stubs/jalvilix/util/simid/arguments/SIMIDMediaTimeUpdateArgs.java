// Stand-in for the video/ads SDK's SIMID arguments SIMIDMediaTimeUpdateArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDMediaTimeUpdateArgs extends SIMIDBaseArgs {
    public final float currentTime;

    public SIMIDMediaTimeUpdateArgs(float currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("currentTime", (double) currentTime);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
