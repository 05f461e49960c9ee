/*
 * Holds heartbeat plugin settings under "plugins/heartbeat/". At construction it copies parts of
 * an optional "mapping" object into public fields: the ad and chapter tracking switches and the
 * ad, chapter and video context objects. It also fills mDefaultValues, which gathers the adBreak,
 * ad, video and chapter mapping objects keyed by type. Nothing after the constructor refreshes
 * these fields.
 */
package com.jalvilix.androidsdk.integration.configs;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;
import com.jalvilix.androidsdk.util.AnvtLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatConfig extends PluginConfig {

    static final String pluginPath = "plugins/heartbeat/";

    public boolean mIsHb2Enabled;
    public HeartbeatNielsenConfig heartbeatNielsen;

    /**
     * Neither flag is assigned in this class, so both stay false unless set from outside.
     */
    public boolean mIsUsingUTC, mIsSSLEnabled;
    // Debug mode is true by default
    public boolean mIsDebugMode = true;
    public boolean mIsChapterTrackingEnabled;
    public boolean mIsAdTrackingEnabled;

    public JSONObject mAdContextData;
    public JSONObject mChapterContextData;
    public JSONObject mVideoContextData;
    public JSONObject mDefaultValues;

    public HeartbeatConfig() {
        super(pluginPath,
                JalvilixConfig.createDefaultJSON(JalvilixConfig.HeartBeatParams.class),
                JalvilixConfig.Plugin.heartbeat,
                JalvilixConfig.HeartBeatParams.class);

        this.mIsHb2Enabled = false;
        this.heartbeatNielsen = new HeartbeatNielsenConfig();
        // Without a mapping object, the tracking flags stay false and the context and
        // default-value fields stay null.
        if (getJsonObject(pluginPath + "mapping") != null) {
            // true is passed as the fallback for each enabled flag.
            mIsChapterTrackingEnabled = getBooleanParam(pluginPath + "mapping/chapter/enabled", true);
            mIsAdTrackingEnabled =  getBooleanParam(pluginPath + "mapping/ad/enabled", true);

            mAdContextData = getJsonObject(pluginPath + "mapping/ad/context");
            mChapterContextData = getJsonObject(pluginPath + "mapping/chapter/context");
            mVideoContextData = getJsonObject(pluginPath + "mapping/video/context");

            // Set up default values
            mDefaultValues = new JSONObject();
            // mDefaultValues must exist before these calls, since addDefaultValue puts into it.
            addDefaultValue("adBreak", pluginPath + "mapping/adBreak");
            addDefaultValue("ad", pluginPath + "mapping/ad");
            addDefaultValue("video", pluginPath + "mapping/video");
            addDefaultValue("chapter", pluginPath + "mapping/chapter");
        }
    }

    /**
     * Adds the mapping found at key under the given type name. A missing mapping is skipped, so
     * mDefaultValues holds only the types whose mapping exists. A put failure is logged and
     * otherwise ignored.
     */
    private void addDefaultValue(String type, String key){
        JSONObject mapping = getJsonObject(key);
        if (mapping != null) {
            try {
                mDefaultValues.put(type, mapping);
            } catch (JSONException e) {
                AnvtLog.w(TAG, "Unable to parse config obj: " + type + "->" + key);
            }
        }
    }

    /**
     * @deprecated use getParam
     */
    @Deprecated
    public String getHeartBeatParam(JalvilixConfig.HeartBeatParams key) {
        return getParam(key.toString());
    }

    /**
     * @deprecated use setParam
     */
    @Deprecated
    public boolean setHeartBeatParam(JalvilixConfig.HeartBeatParams key, String val) {
        return setParam(key.toString(), val);
    }
}
