// Stand-in for the video/ads SDK's SIMID environment data (not in the tree): the init message's
// environmentData.
package com.jalvilix.androidsdk.util.simid.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SIMIDEnvironmentData {
    public final SIMIDDimensions videoDimensions;
    public final SIMIDDimensions creativeDimensions;
    public final boolean fullscreen;
    public final boolean fullscreenAllowed;
    public final boolean variableDurationAllowed;
    public final SIMIDSkippableState skippableState;
    public final String version;
    public boolean muted;
    public String appId;
    public String skippOffset;

    public SIMIDEnvironmentData(SIMIDDimensions videoDimensions, SIMIDDimensions creativeDimensions, boolean fullscreen,
                                boolean fullscreenAllowed, boolean variableDurationAllowed,
                                SIMIDSkippableState skippableState, String version) {
        this.videoDimensions = videoDimensions;
        this.creativeDimensions = creativeDimensions;
        this.fullscreen = fullscreen;
        this.fullscreenAllowed = fullscreenAllowed;
        this.variableDurationAllowed = variableDurationAllowed;
        this.skippableState = skippableState;
        this.version = version;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject()
                .put("videoDimensions", SIMIDDimensions.toJson(videoDimensions))
                .put("creativeDimensions", SIMIDDimensions.toJson(creativeDimensions))
                .put("fullscreen", fullscreen).put("fullscreenAllowed", fullscreenAllowed)
                .put("variableDurationAllowed", variableDurationAllowed)
                .put("skippableState", skippableState.toString()).put("version", version)
                .put("muted", muted).put("volume", muted ? 0 : 1);
        if (appId != null) {
            json.put("siteUrl", appId);
        }
        if (skippOffset != null) {
            json.put("skipoffset", skippOffset);
        }
        return json;
    }
}
