package tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

/** Puts the phone on Wi-Fi and waits for the SDK's background work, running the main looper. */
public final class TvCastHarness {
    private TvCastHarness() {
    }

    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Points the SDK's settings at the stand-ins (the TV may be null). */
    public static void pointAt(standin.tv.StandInConfigServer server, standin.tv.StandInTv tv) {
        System.setProperty("tv_config_url_production", server.configUrl());
        if (tv != null) System.setProperty("tv_ssdp_address", tv.ssdpAddress());
    }

    /** Starts the SDK as the host does, after forgetting what an earlier start found. */
    public static void start(String appId, org.json.JSONObject options) {
        if (tv.belsario.api.BelsarioContext.getInstance().getContext() != null) {
            tv.belsario.repackaged.ConnectionManager.getInstance().disconnectCurrent(false);
            tv.belsario.repackaged.DeviceCache.getInstance().clear();
        }
        tv.belsario.api.BelsarioContext.getInstance().setInitialized(false);
        tv.belsario.rnsender.BelsarioBootstrap.getInstance().initialize(RuntimeEnvironment.getApplication(), appId, options);
    }

    public static boolean await(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }
}
