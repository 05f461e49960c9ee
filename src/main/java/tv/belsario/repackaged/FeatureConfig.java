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

    public static FeatureConfig instance() {
        return getInstance();
    }

    private JSONObject castBar() {
        JSONObject castBar = features().optJSONObject("castBar");
        return castBar != null ? castBar : new JSONObject();
    }

    /** Whether the cast bar shows in each state ("features.castBar.showFor*", default true). */
    public boolean showForNoDevice() { return castBar().optBoolean("showForNoDevice", false); }
    public boolean showForNotConnected() { return castBar().optBoolean("showForNotConnected", true); }
    public boolean showForConnecting() { return castBar().optBoolean("showForConnecting", true); }
    public boolean showForConnected() { return castBar().optBoolean("showForConnected", true); }
    public boolean showForPlaying() { return castBar().optBoolean("showForPlaying", true); }

    /** What the mini player's button does for a live stream: "playpause" or "stop". */
    public String getLiveStreamButtonAction() {
        return features().optString("liveStreamButtonAction", "playpause");
    }

    public boolean isLivePauseDisabled() {
        return features().optBoolean("livePauseDisabled", false);
    }

    private JSONObject texts() {
        JSONObject texts = features().optJSONObject("deviceSelection");
        return texts != null ? texts : new JSONObject();
    }

    // The device list's titles ("features.deviceSelection")
    public String getDeviceSelectionTitle() { return texts().optString("title", "Watch on your TV"); }
    public String getDeviceSelectionSubtitle() { return texts().optString("subtitle", "Pick a screen"); }
    public String getSmartPlayTitle() { return texts().optString("smartPlayTitle", "Play on your TV"); }
    public String getSmartPlaySubtitle() { return texts().optString("smartPlaySubtitle", "Pick the screen to play on"); }
    public String getNoDevicesTitle() { return texts().optString("noDevicesTitle", "No TV found"); }
    public String getNoDevicesSubtitle() { return texts().optString("noDevicesSubtitle", "Make sure your TV is on and on the same Wi-Fi"); }

    /** The device list's help button ("features.deviceSelection.help": its text and page). */
    public boolean shouldShowHelp() { return help().optBoolean("show", false); }
    public boolean shouldShowHelpOnAvailableDevices() { return help().optBoolean("showOnAvailableDevices", false); }
    public String getHelpButtonText() { return help().optString("buttonText", "Help"); }
    public String getHelpUrl() { return help().optString("url"); }

    private JSONObject help() {
        JSONObject help = texts().optJSONObject("help");
        return help != null ? help : new JSONObject();
    }

    /** How long a connection waits for screens being found, in ms. */
    public long getDeviceWaitTime() {
        return features().optLong("deviceWaitTime", 5000);
    }

    /** Whether the cast button shows while no screen is around. */
    public boolean isCastIconShownWithoutDevices() {
        return features().optBoolean("castIconShownWithoutDevices", false);
    }

    private JSONObject smartInstall() {
        JSONObject smart = features().optJSONObject("smartInstall");
        return smart != null ? smart : new JSONObject();
    }

    // The smart install card's header ("features.smartInstall"; "{device}" is the screen's name)
    public String getDefaultTitle() { return smartInstall().optString("title", "Get the app on your TV"); }
    public String getDefaultSubtitle() { return smartInstall().optString("subtitle", "Pick the TV to install it on"); }
    public String getPausedTitle() { return smartInstall().optString("pausedTitle", "{device} is paused"); }
    public String getPausedSubtitle() { return smartInstall().optString("pausedSubtitle", "Pick it to install the app"); }
    public String getConnectedTitle() { return smartInstall().optString("connectedTitle", "Get the app on {device}"); }
    public String getConnectedSubtitle() { return smartInstall().optString("connectedSubtitle", "Pick it to install the app"); }

    private JSONObject guidedInstall() {
        JSONObject guided = features().optJSONObject("guidedInstall");
        return guided != null ? guided : new JSONObject();
    }

    /** The guided install card's title ("features.guidedInstall.title"; "{device}" is the screen's name). */
    public String getGuidedInstallTitle() {
        return guidedInstall().optString("title", "Get the app on {device}");
    }

    public String getOkButtonText() {
        return guidedInstall().optString("okButtonText", "OK");
    }

    /** The picture of the remote of a kind of screen ("features.guidedInstall.cards.<type>.imageUrl"), empty if none. */
    public String getCardImageUrl(String configName) {
        return guidedCard(configName).optString("imageUrl");
    }

    /** The numbered steps for a kind of screen ("features.guidedInstall.cards.<type>.instructions": "1", "2", ...). */
    public JSONObject getCardInstructions(String configName) {
        JSONObject instructions = guidedCard(configName).optJSONObject("instructions");
        return instructions != null ? instructions : new JSONObject();
    }

    private JSONObject guidedCard(String configName) {
        JSONObject cards = guidedInstall().optJSONObject("cards");
        JSONObject card = cards != null ? cards.optJSONObject(configName) : null;
        return card != null ? card : new JSONObject();
    }
}
