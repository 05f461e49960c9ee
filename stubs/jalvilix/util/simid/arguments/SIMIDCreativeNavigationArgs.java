// Stand-in for the video/ads SDK's SIMID arguments SIMIDCreativeNavigationArgs (not in the tree), after the SIMID 1.1 message format.
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.data.SIMIDCreativeData;
import com.jalvilix.androidsdk.util.simid.data.SIMIDDimensions;
import com.jalvilix.androidsdk.util.simid.data.SIMIDEnvironmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDCreativeNavigationArgs extends SIMIDBaseArgs {
    public final String uri;

    public SIMIDCreativeNavigationArgs(JSONObject json) {
        super(json);
        uri = this.json.optString("uri", null);
    }
}
