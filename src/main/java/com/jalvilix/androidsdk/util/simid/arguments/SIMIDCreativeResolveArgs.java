/*
 * Arguments for a SIMID resolve reply: the id of the message being resolved and an empty "value"
 * object.
 */
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;

import org.json.JSONException;
import org.json.JSONObject;

/*
Json for resolve Args message
{
  "messageId": 1,
  "value": {}
}
 */
public class SIMIDCreativeResolveArgs extends SIMIDBaseArgs {

    final JSONObject value;
    public final long messageId;

    public SIMIDCreativeResolveArgs(Long messageId) {
        this.value = new JSONObject();
        // A null id is stored as -1.
        if (messageId==null) {
            this.messageId = -1L;
        } else {
            this.messageId = messageId;
        }
    }

    public SIMIDCreativeResolveArgs(JSONObject json) {
        super(json);
        // A missing "messageId" gives 0, and a missing "value" object leaves value null.
        messageId = this.json.optLong("messageId");
        value = this.json.optJSONObject("value");
    }

    @Override
    public JSONObject toJson() {
        try {
            JSONObject resolveArgs = new JSONObject();
            resolveArgs.put("messageId", messageId);
            // Writes a new empty "value" object whatever the value field holds.
            resolveArgs.put("value", new JSONObject());
            return resolveArgs;
        } catch (JSONException e) {
        }

        // Reached only when building the object above throws a JSONException.
        return super.toJson();
    }
}
