// Stand-in for the video/ads SDK's SIMID arguments SIMIDPlayerResolveResizeArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDPlayerResolveResizeArgs extends SIMIDBaseArgs {
    public final SIMIDDimensions creativeDimensions;

    public SIMIDPlayerResolveResizeArgs(SIMIDDimensions creativeDimensions) {
        this.creativeDimensions = creativeDimensions;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("creativeDimensions", SIMIDDimensions.toJson(creativeDimensions));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
