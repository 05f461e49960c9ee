/*
 * Exposes the FreeWheel plugin's settings, which the PluginConfig base holds under
 * "plugins/freewheel/", with free-form extra values kept in a nested "custom" object.
 * getFWSettings flattens every FWParam value, plus that custom object, into a new JSON object.
 * setFWCustomParam creates the custom object on first use and then writes into it.
 */
package com.jalvilix.androidsdk.integration.configs;

import com.jalvilix.androidsdk.integration.JalvilixConfig;
import com.jalvilix.androidsdk.integration.PluginConfig;
import com.jalvilix.androidsdk.util.AnvtLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FWConfig extends PluginConfig {

    static final String pluginPath = "plugins/freewheel/";
    /**
     * Resolves to "plugins/freewheel/custom/", the path of the "custom" object inside the plugin's
     * settings.
     */
    static final String customPluginPath = pluginPath + "custom/";    // For all custom params

    public FWConfig() {
        super(pluginPath, JalvilixConfig.createDefaultJSON(JalvilixConfig.FWParam.class), JalvilixConfig.Plugin.freewheel, JalvilixConfig.FWParam.class);
    }

    public JSONObject getFWCustomData() {
        return getJsonObject(customPluginPath);
    }

    @Deprecated
    public String getFWParam(JalvilixConfig.FWParam key) {
        return getParam(key.toString());
    }

    public JSONObject getFWSettings() {
        final JSONObject fwSettings = new JSONObject();
        try {
            for(JalvilixConfig.FWParam key : JalvilixConfig.FWParam.values()) {
                String val = getParam(key.toString());
                String placeHolder = "[" + key.toString() + "]";
                // A value still equal to its unfilled "[key]" placeholder is left out, so for a
                // key named x a value of "[x]" is skipped. A null value passes this test, but
                // org.json's put with a null value removes the name instead of storing it.
                if(val == null || !val.equals(placeHolder)) {
                    fwSettings.put(key.camelCaseString, val);
                }
            }
            if(getFWCustomData() != null) {
                fwSettings.put("custom", getFWCustomData());
            }
        } catch(JSONException e) {
            AnvtLog.e(TAG, "JSON Exception when creating FW Settings JSON");
        }
        return fwSettings;
    }

    public boolean setFWCustomParam(String key, String value) {
        if(!isActive()) {
            AnvtLog.e(JalvilixConfig.TAG, this.getClass() + " is not enabled");
            return false;
        }
        // On the first custom write no custom object exists yet, so an empty one is put under the
        // plugin object to give setJsonParam a target under customPluginPath.
        if(getJsonObject(customPluginPath) == null) {
            final JSONObject fwSettings = getJsonObject(pluginPath);
            JSONObject customJson = new JSONObject();
            try {
                fwSettings.put("custom", customJson);
            } catch(JSONException e) {
                AnvtLog.e(TAG, "failed to put custom Json into config in setFWCustomParam");
                return false;
            }
        }

        // The method returns false when the plugin is inactive or the custom object could not be
        // added; otherwise it returns setJsonParam's own result.
        return setJsonParam(customPluginPath, key, value);
    }

    @Deprecated
    public boolean setFWParam(JalvilixConfig.FWParam key, String val) {
        return setParam(key.toString(), val);
    }

}
