// Stand-in for the video/ads SDK's SIMID arguments SIMIDPlayerFatalErrorArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDPlayerFatalErrorArgs extends SIMIDBaseArgs {
    public final long errorCode;
    public final String errorMessage;

    public SIMIDPlayerFatalErrorArgs(long errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public JSONObject toJson() {
        try {
            return new JSONObject().put("errorCode", errorCode).put("errorMessage", errorMessage);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
