package tv.belsario.api.uiConfig;

/**
 * How the SDK's UI looks: its theme resource, 0 for the SDK's own.
 */
public class UIConfiguration {
    private int themeResId;

    public int getThemeResId() {
        return themeResId;
    }

    public void setThemeResId(int themeResId) {
        this.themeResId = themeResId;
    }

    /**
     * The app's player card setting for a video ("playerCardConfiguration": key → {"vod", "live"};
     * extended videos are live ones); "" where the app set none.
     */
    public String getStringFor(String key, boolean extended) {
        tv.belsario.api.BelsarioOptions options = tv.belsario.api.BelsarioContext.getInstance().getOptions();
        org.json.JSONObject config = options != null ? options.getPlayerCardConfiguration() : null;
        org.json.JSONObject setting = config != null ? config.optJSONObject(key) : null;
        return setting != null ? setting.optString(extended ? "live" : "vod") : "";
    }

    /** Whether tablets show the SDK's screens in landscape only. */
    public boolean isTabletLandscapeLocked() {
        return false;
    }
}
