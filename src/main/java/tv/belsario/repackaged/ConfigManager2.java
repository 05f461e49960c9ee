package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;

/**
 * The feature switches of the fetched config ("features" object).
 */
public class ConfigManager2 {

    private static ConfigManager2 instance;

    public static synchronized ConfigManager2 getInstance() {
        if (instance == null) instance = new ConfigManager2();
        return instance;
    }

    private JSONObject features() {
        JSONObject features = ConfigManager.getInstance().getConfig().optJSONObject("features");
        return features != null ? features : new JSONObject();
    }

    /** True when SmartPlay may skip asking which device to play on. */
    public boolean shouldSkipDeviceCheck() {
        return features().optBoolean("skipDeviceCheck", false);
    }
}
