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

    /** Whether tablets show the SDK's screens in landscape only. */
    public boolean isTabletLandscapeLocked() {
        return false;
    }
}
