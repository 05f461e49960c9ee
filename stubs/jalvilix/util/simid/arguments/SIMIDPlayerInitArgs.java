// Stand-in for the video/ads SDK's SIMID arguments SIMIDPlayerInitArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDPlayerInitArgs extends SIMIDBaseArgs {
    public final SIMIDEnvironmentData environmentData;
    public final SIMIDCreativeData creativeData;

    public SIMIDPlayerInitArgs(SIMIDEnvironmentData environmentData, SIMIDCreativeData creativeData) {
        this.environmentData = environmentData;
        this.creativeData = creativeData;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("environmentData", environmentData.toJson()).put("creativeData", creativeData.toJson());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
