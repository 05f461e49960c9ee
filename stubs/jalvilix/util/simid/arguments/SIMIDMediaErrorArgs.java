// Stand-in for the video/ads SDK's SIMID arguments SIMIDMediaErrorArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDMediaErrorArgs extends SIMIDBaseArgs {
    public final long errorCode;
    public final String message;

    public SIMIDMediaErrorArgs(long errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("error", errorCode).put("message", message);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
