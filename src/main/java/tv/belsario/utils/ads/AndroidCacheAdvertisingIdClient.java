package tv.belsario.utils.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.appstatemonitor.AppStateListener;
import tv.belsario.utils.appstatemonitor.AppStateMonitor;

/**
 * The advertising id the SDK's metrics carry. No advertising-id service is on the class path, so
 * the id is one the SDK makes per install and keeps, and ad tracking counts as limited.
 */
public class AndroidCacheAdvertisingIdClient implements AppStateListener {

    private static final String PREFS = "tv.belsario.ads";
    private static AndroidCacheAdvertisingIdClient instance;

    private volatile String adId = "";

    public static synchronized AndroidCacheAdvertisingIdClient getInstance() {
        if (instance == null) instance = new AndroidCacheAdvertisingIdClient();
        return instance;
    }

    public void fetchAndCacheAdId() {
        Context context = BelsarioContext.getInstance().getContext();
        if (context == null) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("adId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("adId", id).apply();
        }
        adId = id;
    }

    /** Reads the id again each time the app comes to the foreground. */
    public void listenForAppStateChanges() {
        AppStateMonitor.getInstance().addListener(this);
    }

    public String getAdId() {
        return adId;
    }

    public boolean isLimitAdTracking() {
        return true;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        fetchAndCacheAdId();
    }
}
