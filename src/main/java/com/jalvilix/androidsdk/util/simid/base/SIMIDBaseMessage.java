/*
 * Reads a SIMID message's session, id, timestamp, type and args from JSON, and builds outgoing
 * JSON replies to it. The builders take the new outgoing message id as a parameter and set a fresh
 * timestamp. Resolve and reject replies also put this message's own id inside "args", so the
 * receiver can match the reply to its request. A JSONException is printed and the object built so
 * far is still returned. The three-argument constructor instead creates an outbound message from
 * scratch.
 */
package com.jalvilix.androidsdk.util.simid.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Base class for simid messages.
 * Handles serialization of messages and their resolve/reject replies.
 */
public class SIMIDBaseMessage {
    public final String sessionId;
    public final long messageId;
    public final long timestamp;
    public final String type;
    /**
     * Null when the source JSON has no "args" object; the three-argument constructor sets an empty
     * object instead.
     */
    public final JSONObject jsonArgs;

    public SIMIDBaseMessage(JSONObject json) {
        // The opt getters give "" or 0 for missing keys, so a malformed message yields an empty
        // session and id 0 instead of throwing; json itself must not be null.
        this.sessionId = json.optString("sessionId");
        this.messageId = json.optLong("messageId");
        this.timestamp = json.optLong("timestamp");
        this.type = json.optString("type");
        this.jsonArgs = json.optJSONObject("args");
    }

    /**
     * Writes empty args; jsonArgs is not serialized here.
     */
    public JSONObject toJson(long messageId) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("type", this.type);
            reply.put("sessionId", this.sessionId);
            reply.put("messageId", messageId);
            reply.put("timestamp", System.currentTimeMillis());
            reply.put("args", new JSONObject());
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return reply;
    }

    public String toJsonString(long messageId) {
        return this.toJson(messageId).toString();
    }

    public String toReject(long messageId) {
        JSONObject replyArgs = new JSONObject();
        JSONObject replyValue = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", this.sessionId);
            json.put("type", "reject");
            json.put("messageId", messageId);
            json.put("timestamp", System.currentTimeMillis());
            // This is the id of the request being answered, unlike the outgoing id above. For
            // example, rejecting request 7 with outgoing id 12 gives top-level messageId 12 and
            // args.messageId 7.
            replyArgs.put("messageId", this.messageId);
            replyArgs.put("value", replyValue);
            json.put("args", replyArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String toRejectWithArgs(long messageId, SIMIDBaseArgs args) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", this.sessionId);
            json.put("type", "reject");
            json.put("messageId", messageId);
            json.put("timestamp", System.currentTimeMillis());
            JSONObject replyArgs = new JSONObject();
            replyArgs.put("messageId", this.messageId);
            // args must not be null; the base SIMIDBaseArgs.toJson returns an empty object, so the
            // value is empty unless the args type supplies fields.
            replyArgs.put("value", args.toJson());
            json.put("args", replyArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Same shape as toReject, differing only in the "resolve" type.
     */
    public String toResolve(long messageId) {
        JSONObject replyArgs = new JSONObject();
        JSONObject replyValue = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", this.sessionId);
            json.put("type", "resolve");
            json.put("messageId", messageId);
            json.put("timestamp", System.currentTimeMillis());
            replyArgs.put("messageId", this.messageId);
            replyArgs.put("value", replyValue);
            json.put("args", replyArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String toResolveWithArgs(long messageId, SIMIDBaseArgs args) {
        JSONObject json = new JSONObject();
        try {
            json.put("sessionId", this.sessionId);
            json.put("type", "resolve");
            json.put("messageId", messageId);
            json.put("timestamp", System.currentTimeMillis());
            JSONObject replyArgs = new JSONObject();
            replyArgs.put("messageId", this.messageId);
            replyArgs.put("value", args.toJson());
            json.put("args", replyArgs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public SIMIDBaseMessage(String sessionId, long messageId, String type) {
        this.sessionId = sessionId;
        this.messageId = messageId;
        // The reply builders stamp their own current time rather than reusing this field.
        this.timestamp = System.currentTimeMillis();
        this.type = type;
        this.jsonArgs = new JSONObject();
    }


}
