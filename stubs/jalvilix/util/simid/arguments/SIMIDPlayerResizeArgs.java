// Stand-in for the video/ads SDK's SIMID arguments SIMIDPlayerResizeArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDPlayerResizeArgs extends SIMIDBaseArgs {
    public final SIMIDDimensions videoDimensions;
    public final SIMIDDimensions creativeDimensions;
    public final boolean fullScreen;

    public SIMIDPlayerResizeArgs(SIMIDDimensions videoDimensions, SIMIDDimensions creativeDimensions, boolean fullScreen) {
        this.videoDimensions = videoDimensions;
        this.creativeDimensions = creativeDimensions;
        this.fullScreen = fullScreen;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("videoDimensions", SIMIDDimensions.toJson(videoDimensions))
                    .put("creativeDimensions", SIMIDDimensions.toJson(creativeDimensions)).put("fullScreen", fullScreen);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
