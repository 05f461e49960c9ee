/*
 * A SIMID player message whose optional args object is added inside toJson, so the JSON object and
 * the string form both carry it.
 */
package com.jalvilix.androidsdk.util.simid;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDPlayerMessage extends SIMIDBaseMessage {

    /**
     * A null args value, given through the second constructor, leaves the "args" key out.
     */
    final SIMIDBaseArgs args;

    public SIMIDPlayerMessage(String type, long adParameters, String vastAdsPlayedCount) {
        super(type, adParameters, vastAdsPlayedCount);
        this.args = new SIMIDBaseArgs();
    }

    public SIMIDPlayerMessage(String type, long adParameters, String vastAdsPlayedCount, SIMIDBaseArgs args) {
        super(type, adParameters, vastAdsPlayedCount);
        this.args = args;
    }

    @Override
    public JSONObject toJson(long timeMillis) {
        JSONObject json = super.toJson(timeMillis);
        try {
            if (args != null) {
                json.put("args", args.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toJsonString(long timeMillis) {
        return toJson(timeMillis).toString();
    }
}
