/*
 * Carries the caller's options for loading or updating a video: content title and description,
 * start position, mute and autoplay flags, and two free-form JSON objects. The constructor is
 * private, so every instance comes from getInstance. The retrying, going-to-live and restarting
 * flags are protected and exposed only through getters, so only code in this package can set them.
 * toString renders the options as indented JSON text.
 */
package com.jalvilix.androidsdk.integration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to set options that are sent on load or update of video.<br>
 * This class is set as<br>
 * <pre>
 * {@link JalvilixPlaybackOptions} playbackOpt = {@link JalvilixPlaybackOptions}.getInstance();
 * <br>
 * playbackOpt.contentInfo.title = "MyVideoTitle";
 * <br>
 * //...setting other options<br>
 *
 * load(videoUrl, videoType, playbackOpt);
 * <br>
 * </pre>
 */
public class JalvilixPlaybackOptions {

    protected boolean retrying = false;
    protected boolean goingToLive = false;
    protected boolean restarting = false;
    /**
     * Both holders are final, so callers edit their fields but cannot replace the objects; they
     * are inner classes bound to this instance.
     */
    public final JalvilixPlaybackOptionsContentInfo contentInfo = new JalvilixPlaybackOptionsContentInfo();
    public final JalvilixPlaybackOptionsVideoInfo videoInfo = new JalvilixPlaybackOptionsVideoInfo();
    /**
     * Unlike the holders, these two objects can be swapped for another JSONObject, and toString
     * embeds whichever one is current.
     */
    public JSONObject customData = new JSONObject();
    public JSONObject chromecastUserData = new JSONObject();

    public class JalvilixPlaybackOptionsContentInfo {
        public String description = "";
        public String title = "";
    }

    public class JalvilixPlaybackOptionsVideoInfo {
        public long startFromInSec = 0;
        public boolean isMute = false;
        /**
         * Defaults to true, but toString leaves autoplay out of the JSON text.
         */
        public boolean autoplay = true;
        public String startFromEventId = "";
    }

    private JalvilixPlaybackOptions() {
    }

    /**
     * Creates and returns new instance of {@link JalvilixPlaybackOptions}
     */
    public static JalvilixPlaybackOptions getInstance() {
        // Each call builds a new object, so two loads never share options unless the caller reuses
        // one.
        return new JalvilixPlaybackOptions();
    }

    public boolean isGoingToLive() {
        return goingToLive;
    }

    public boolean isRestarting() {
        return restarting;
    }

    public boolean isRetrying() {
        return retrying;
    }

    @Override
    public String toString() {
        JSONObject rootObj = new JSONObject();
        JSONObject contentInfoObj = new JSONObject();
        JSONObject videoInfoObj = new JSONObject();
        // Stays empty if any put below throws, because the catch discards the JSONException.
        String result = "";

        try {
            contentInfoObj.put("description", contentInfo.description);
            contentInfoObj.put("title", contentInfo.title);
            rootObj.put("contentInfo", contentInfoObj);

            videoInfoObj.put("startFromInSec", videoInfo.startFromInSec);
            videoInfoObj.put("startFromEventId", videoInfo.startFromEventId);
            videoInfoObj.put("isMute", videoInfo.isMute);
            rootObj.put("videoInfo", videoInfoObj);

            rootObj.put("customData", customData);
            rootObj.put("chromecastUserData", chromecastUserData);

            // An indent of 1 puts each nested level one space deeper.
            result = rootObj.toString(1);
        } catch (JSONException e) {
        }

        return result;
    }

}
