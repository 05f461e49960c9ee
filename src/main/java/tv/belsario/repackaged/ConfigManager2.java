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

    private JSONObject castBar() {
        JSONObject castBar = features().optJSONObject("castBar");
        return castBar != null ? castBar : new JSONObject();
    }

    /** Whether the device list opens from the cast button while no screen is around. */
    public boolean shouldShowPopupOnNoDevices() {
        return features().optBoolean("showPopupOnNoDevices", true);
    }

    /** Whether a connection waits for screens still being found. */
    public boolean isDeviceWaitEnabled() {
        return features().optBoolean("deviceWaitEnabled", false);
    }

    private String text(String key, String fallback) {
        return castBar().optString(key, fallback);
    }

    // The cast bar's cards and texts ("features.castBar"); "{device}" stands for the screen's name
    public boolean isCardCastBarNotConnectedEnabled() { return castBar().optBoolean("notConnectedEnabled", true); }
    public boolean isCardCastBarConnectingEnabled() { return castBar().optBoolean("connectingEnabled", true); }
    public boolean isCardCastBarConnectedEnabled() { return castBar().optBoolean("connectedEnabled", true); }
    public String getCardCastBarNotConnectedSingleDeviceTitle() { return text("notConnectedSingleTitle", "Watch on {device}"); }
    public String getCardCastBarNotConnectedSingleDeviceSubTitle() { return text("notConnectedSingleSubtitle", "Tap to connect"); }
    public String getCardCastBarNotConnectedMultipleDeviceTitle() { return text("notConnectedMultipleTitle", "Watch on your TV"); }
    public String getCardCastBarNotConnectedMultipleDeviceSubTitle() { return text("notConnectedMultipleSubtitle", "Tap to pick a TV"); }
    public String getCardCastBarConnectingTitle() { return text("connectingTitle", "Connecting to {device}"); }
    public String getCardCastBarConnectingSubTitle() { return text("connectingSubtitle", ""); }
    public String getCardCastBarConnectedTitle() { return text("connectedTitle", "Connected to {device}"); }
    public String getCardCastBarConnectedSubTitle() { return text("connectedSubtitle", "Pick a video to play on TV"); }

    /** Whether Chromecasts stay off the cast bar. */
    public boolean shouldHideChromecastOnCastBar() {
        return castBar().optBoolean("hideChromecast", false);
    }

    /** True when SmartPlay may skip asking which device to play on. */
    public boolean shouldSkipDeviceCheck() {
        return features().optBoolean("skipDeviceCheck", false);
    }
}
