/*
 * Arguments for a SIMID reject reply: the id of the message being rejected, plus an error code and
 * text held in a nested "value" object.
 */
package com.jalvilix.androidsdk.util.simid.arguments;

import com.jalvilix.androidsdk.util.simid.base.SIMIDBaseArgs;
import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/*
Json for reject Args message
{
  "messageId": 1,
  "value": {"errorCode": 0, "reason": "Unknown"}
}
 */
public class SIMIDCreativeRejectArgs extends SIMIDBaseArgs {
    public  final long messageId;
    public  final long errorCode;
    public  final String message;

    public SIMIDCreativeRejectArgs(long messageId, long errorCode, String message) {
        this.messageId = messageId;
        this.errorCode = errorCode;
        this.message = message;
    }

    public SIMIDCreativeRejectArgs(JSONObject json) {
        super(json);
        // optLong gives 0 when "messageId" is missing.
        messageId = this.json.optLong("messageId");
        JSONObject value = this.json.optJSONObject("value");

        // -999 marks a missing "value" object or a missing error code.
        errorCode = (value != null) ? value.optLong("errorCode", -999) : -999;
        // Creatives send "message"; toJson writes "reason". A missing "value" object or both give "Unknown".
        message = (value != null) ? value.optString("message", value.optString("reason", "Unknown")) : "Unknown";

    }

    @Override
    public JSONObject toJson() {
        // The text is written under "reason", which the JSON constructor still reads back through
        // its fallback.
        JSONObject json = new JSONObject();
        try {
            json.put("messageId", messageId);

            JSONObject value  = new JSONObject();
            value.put("errorCode", errorCode);
            value.put("reason", message);

            json.put("value", value);
        } catch (JSONException e) {
        }

        return json;
    }

    @Override
    @NonNull
    public String toString() {
        // Shows the error code and text but not the message id.
        return "RejectMessageArgs{errorCode=" + errorCode + ", reason='" + message +"'}";
    }
}
