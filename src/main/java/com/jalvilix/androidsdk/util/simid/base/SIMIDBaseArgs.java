package com.jalvilix.androidsdk.util.simid.base;

import org.json.JSONObject;

/**
 * This class is the base class for simid command args.
 */
public class SIMIDBaseArgs {
    protected final JSONObject json;

    public SIMIDBaseArgs() {
        this.json = new JSONObject();
    }

    public SIMIDBaseArgs(JSONObject json) {
        // A null argument is replaced by an empty object, so the json field is never null.
        if(json == null) {
            this.json = new JSONObject();
        } else {
            this.json = json;
        }
    }

    public JSONObject toJson() {
        return new JSONObject();
    }
}
