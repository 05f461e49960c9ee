/*
 * Holds the Google Ad Manager plugin settings under "plugins/gam/" together with a map of ad tag
 * parameters. That map is kept outside the base JSON and is merged in only when the config is
 * serialised. hasRequiredParamsAndActivate gates pod-serve use on the plugin being active and
 * having a real network code.
 */
package com.jalvilix.androidsdk.integration.configs;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GAMConfig extends PluginConfig {

    static final String pluginPath = "plugins/gam/";

    /**
     * Never null, because the setter swaps a null argument for a new empty map.
     */
    private Map<String, String> adTagParameters = new HashMap<>();

    public GAMConfig() {
        super(pluginPath,
                JalvilixConfig.createDefaultJSON(JalvilixConfig.GAMParam.class),
                JalvilixConfig.Plugin.gam,
                JalvilixConfig.GAMParam.class);
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it show up in later toJson
     * output.
     */
    public Map<String, String> getAdTagParameters() {
        return adTagParameters;
    }

    /**
     * True only when the plugin is active, networkCode is non-empty and not the "[networkCode]"
     * placeholder, and type is "pod-serve" in any case. Both values are read through
     * JalvilixConfig.getInstance().gam.
     */
    public boolean hasRequiredParamsAndActivate() {
        String podServeType = JalvilixConfig.getInstance().gam.getParam(JalvilixConfig.GAMParam.type.name());
        String networkCode = JalvilixConfig.getInstance().gam.getParam(JalvilixConfig.GAMParam.networkCode.name());

        return isActive()
                && (networkCode != null)
                && !networkCode.isEmpty()
                && !networkCode.equalsIgnoreCase("[networkCode]")
                && podServeType != null
                && podServeType.equalsIgnoreCase("pod-serve");
    }

    public void setAdTagParameters(Map<String, String> adTagParameters) {
        if (adTagParameters != null) {
            // Keeps the caller's map object, not a copy.
            this.adTagParameters = adTagParameters;
        } else {
            this.adTagParameters = new HashMap<>();
        }
    }

    @Override
    public JSONObject toJson() {
        // An inactive plugin serialises to null, so callers must handle a null result.
        if (!this.isActive()) {
            return null;
        }
        JSONObject obj = super.toJson();
        try {
            // If this put fails, the exception is ignored and the base JSON is returned without
            // adTagParameters.
            obj.put("adTagParameters", new JSONObject(this.adTagParameters));
        } catch (Exception e) {
        }
        return obj;
    }
}
