// Stand-in for the video/ads SDK's SIMID arguments SIMIDPlayerAdStoppedArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDPlayerAdStoppedArgs extends SIMIDBaseArgs {
    public final int code;

    public SIMIDPlayerAdStoppedArgs(int code) {
        this.code = code;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("code", code);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
