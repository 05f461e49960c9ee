package tv.belsario.repackaged;

import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;

/** The UI feature switches of the fetched config ("features"). */
public class FeatureConfig {

    private static FeatureConfig instance;

    public static synchronized FeatureConfig getInstance() {
        if (instance == null) instance = new FeatureConfig();
        return instance;
    }

    private JSONObject features() {
        JSONObject features = ConfigManager.getInstance().getConfig().optJSONObject("features");
        return features != null ? features : new JSONObject();
    }

    /** Whether the cast button shows while no screen is around. */
    public boolean isCastIconShownWithoutDevices() {
        return features().optBoolean("castIconShownWithoutDevices", false);
    }
}
