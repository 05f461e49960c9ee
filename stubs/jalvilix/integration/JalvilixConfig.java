// Stand-in for the video/ads SDK's configuration root (com.jalvilix.androidsdk.integration.JalvilixConfig,
// not in the tree): the shared configuration JSON that the tree's plugin configs read and write by path,
// the parameter names they use, and the instance the SDK requires before JalvilixSDK.getInstance.
package com.jalvilix.androidsdk.integration;

import com.jalvilix.androidsdk.integration.configs.GAMConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class JalvilixConfig {
    public static final String TAG = "JalvilixConfig";

    /** The whole configuration; plugin configs live under "plugins/NAME/". */
    public static JSONObject configJSON = newConfig(null);

    private static JalvilixConfig instance;

    public enum Plugin { ads, auth, comscorevce, dfp, freewheel, gam, heartbeat, nielsenocr, openpixel }

    public enum AdsParam { adTagUrl }

    public enum AuthParams { mvpd, tve }

    public enum ComscoreVCEParam { did_x, impl_type, platform, device }

    public enum DFPParam { server_url, clientSide }

    public enum DFPClientParam { vastLoadTimeout, loadVideoTimeout, adsRequestTimeout, bitrate, customParams }

    public enum FWParam {
        network_id("networkId"), server_url("serverUrl"), profile("profile"), site_section_id("siteSectionId");

        public final String camelCaseString;

        FWParam(String camelCaseString) {
            this.camelCaseString = camelCaseString;
        }
    }

    public enum GAMParam { type, networkCode }

    public enum HeartBeatParams { account_info, trackingServer }

    public enum NielsenOCRParam { app_id, device_group, C9, platform, did_google_adv_id, did_android_id }

    public enum OpenPixelParam { ximpid, dv_type, dv_sdk, dv_app }

    public enum UserInfo { latitude, longitude, geoZip }

    public static class UIConfig {
        public boolean isLoadingSpinnerActive = true;
    }

    public final String anvack;
    public final GAMConfig gam;
    public final UIConfig ui = new UIConfig();

    private JalvilixConfig(String anvack) {
        this.anvack = anvack;
        this.gam = new GAMConfig();
    }

    public static JalvilixConfig getInstance() {
        return instance;
    }

    /**
     * Starts the configuration from the app's JSON (its "anvack" access key and "plugins"); a plugin
     * object given there is handed to that plugin's init.
     */
    public static JalvilixConfig init(JSONObject appConfig) {
        configJSON = newConfig(appConfig);
        instance = new JalvilixConfig(configJSON.optString("anvack", null));
        JSONObject gam = appConfig == null ? null : appConfig.optJSONObject("plugins") == null ? null
                : appConfig.optJSONObject("plugins").optJSONObject(Plugin.gam.toString());
        if (gam != null) {
            instance.gam.init(gam);
        }
        return instance;
    }

    /** {"NAME": "[NAME]"} for each constant: the placeholder a parameter keeps until it is set. */
    public static JSONObject createDefaultJSON(Class<? extends Enum<?>> params) {
        JSONObject json = new JSONObject();
        for (Enum<?> param : params.getEnumConstants()) {
            try {
                json.put(param.toString(), "[" + param + "]");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    private static JSONObject newConfig(JSONObject appConfig) {
        try {
            JSONObject config = appConfig == null ? new JSONObject() : new JSONObject(appConfig.toString());
            if (config.optJSONObject("plugins") == null) {
                config.put("plugins", new JSONObject());
            }
            return config;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
