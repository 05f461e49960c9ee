// Stand-in for the video/ads SDK's VAST ad (not in the tree): one ad of VastModels.Vast.toJson, read
// back for the playlist (play URL, format, duration) and the SIMID view (interactive creative, skip,
// ad parameters, click-through).
package com.jalvilix.androidsdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VastAd {
    public static class Interactive {
        public final String url;
        public final String apiFramework;
        public final boolean variableDuration;

        Interactive(JSONObject json) {
            url = json.optString("url", null);
            apiFramework = json.optString("apiFramework", null);
            variableDuration = json.optBoolean("variableDuration", false);
        }
    }

    private final JSONObject json;
    private final JSONObject media;
    private final Interactive interactive;
    public final boolean isSkippable;
    public final int skipOffsetSec;

    public VastAd(JSONObject json) throws JSONException {
        this.json = json;
        JSONArray mediaFiles = json.getJSONArray("mediaFiles");
        JSONObject chosen = null;
        for (int i = 0; i < mediaFiles.length() && chosen == null; i++) {
            JSONObject file = mediaFiles.getJSONObject(i);
            if (!"streaming".equalsIgnoreCase(file.optString("delivery")) || i == mediaFiles.length() - 1) {
                chosen = file;
            }
        }
        media = chosen;
        JSONObject interactiveJson = json.optJSONObject("interactive");
        interactive = interactiveJson == null ? null : new Interactive(interactiveJson);
        isSkippable = json.optBoolean("skippable", false);
        skipOffsetSec = json.optInt("skipOffset", -1);
    }

    /** The URL of the chosen media file (the first progressive one, else the last), or null. */
    public String getPlayURL() {
        return media == null ? null : media.optString("url", null);
    }

    public String getFormat() {
        return media == null ? null : media.optString("type", null);
    }

    /** Duration in milliseconds, -1 when the ad gives none. */
    public int getDuration() {
        return (int) json.optLong("duration", -1);
    }

    public boolean isVpaidAd() {
        return interactive != null && "VPAID".equalsIgnoreCase(interactive.apiFramework);
    }

    public Interactive getInteractive() {
        return interactive;
    }

    public String getAdParameters() {
        return json.optString("adParameters", "");
    }

    public String getClickThroughUrl() {
        return json.optString("clickThrough", "");
    }
}
