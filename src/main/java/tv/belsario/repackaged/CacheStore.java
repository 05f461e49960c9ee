package tv.belsario.repackaged;

import android.content.Context;
import android.content.SharedPreferences;

import tv.belsario.api.BelsarioContext;

/**
 * The SDK's small persisted flags.
 */
public class CacheStore {

    private static final String PREFS = "tv.belsario.cache";

    private static SharedPreferences prefs() {
        Context context = BelsarioContext.getInstance().getContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putBoolean(key, value).apply();
    }

    private static boolean getBoolean(String key, boolean fallback) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getBoolean(key, fallback) : fallback;
    }

    public static void setSdkEnabled(boolean enabled) {
        putBoolean("sdkEnabled", enabled);
    }

    public static boolean wasSdkEnabled() {
        return getBoolean("sdkEnabled", false);
    }

    public static void setFirstTimeHelpCardEnabled(boolean enabled) {
        putBoolean("firstTimeHelpCard", enabled);
    }

    public static boolean isFirstTimeHelpCardEnabled() {
        return getBoolean("firstTimeHelpCard", true);
    }
}
