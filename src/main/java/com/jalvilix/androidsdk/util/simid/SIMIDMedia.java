/*
 * A SIMID message that adds an optional args object to the base message JSON when it is turned
 * into a string.
 */
package com.jalvilix.androidsdk.util.simid;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDMedia extends SIMIDBaseMessage {

    /**
     * May be null if null was passed to the second constructor; the "args" key is then left out.
     */
    final SIMIDBaseArgs args;

    public SIMIDMedia(String uri, long simidVersion, String sessionId) {
        super(uri, simidVersion, sessionId);
        this.args = new SIMIDBaseArgs();
    }

    public SIMIDMedia(String uri, long simidVersion, String sessionId, SIMIDBaseArgs args) {
        super(uri, simidVersion, sessionId);
        this.args = args;
    }

    @Override
    public String toJsonString(long timeMillis) {
        JSONObject json = toJson(timeMillis);
        try {
            if (args != null) {
                json.put("args", args.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
