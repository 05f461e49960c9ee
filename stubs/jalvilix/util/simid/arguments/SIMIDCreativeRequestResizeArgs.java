// Stand-in for the video/ads SDK's SIMID arguments SIMIDCreativeRequestResizeArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDCreativeRequestResizeArgs extends SIMIDBaseArgs {
    public final SIMIDDimensions videoDimensions;
    public final SIMIDDimensions creativeDimensions;

    public SIMIDCreativeRequestResizeArgs(JSONObject json) {
        super(json);
        videoDimensions = SIMIDDimensions.fromJson(this.json.optJSONObject("videoDimensions"));
        creativeDimensions = SIMIDDimensions.fromJson(this.json.optJSONObject("creativeDimensions"));
    }
}
