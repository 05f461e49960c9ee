// Stand-in for the video/ads SDK's SIMID creative data (not in the tree): the init message's
// creativeData (ad parameters and click-through URL).
package com.jalvilix.androidsdk.util.simid.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDCreativeData {
    public final String adParameters;
    public final String clickThruUrl;

    public SIMIDCreativeData(String adParameters, String clickThruUrl) {
        this.adParameters = adParameters;
        this.clickThruUrl = clickThruUrl;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("adParameters", adParameters).put("clickThruUrl", clickThruUrl);
    }
}
