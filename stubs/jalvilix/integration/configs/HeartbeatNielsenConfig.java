// Stand-in for the video/ads SDK's Nielsen part of the heartbeat plugin config (not in the tree): its
// parameters live under "plugins/heartbeat/nielsen/".
package com.jalvilix.androidsdk.integration.configs;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;

import org.json.JSONObject;

public class HeartbeatNielsenConfig extends PluginConfig {
    public HeartbeatNielsenConfig() {
        super(HeartbeatConfig.pluginPath + "nielsen/", new JSONObject(), JalvilixConfig.Plugin.heartbeat, JalvilixConfig.HeartBeatParams.class);
    }
}
