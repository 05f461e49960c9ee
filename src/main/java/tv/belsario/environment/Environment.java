/*
 * Static holder for the Application and a list of network-change callbacks. init must run before
 * getNetworkInfo gives real data, and it registers a single connectivity receiver. Each
 * connectivity broadcast rebuilds NetworkInfo and hands it to every callback. getNetworkInfo reads
 * the system services on each call and caches nothing.
 */
package tv.belsario.environment;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.belsario.environment.net.info.NetworkInfo;
import tv.belsario.environment.net.manager.INetworkManager;

/**
 * The phone's network for the SDK: read from the ConnectivityManager, and told to callbacks on
 * each connectivity change.
 */
public class Environment {

    private static Application application;
    private static final CopyOnWriteArrayList<INetworkManager.NetworkChangeCallback> callbacks = new CopyOnWriteArrayList<>();
    private static BroadcastReceiver receiver;

    public static void init(Application app) {
        application = app;
        // The null check keeps repeated init calls from registering a second receiver, though each
        // call still replaces the stored Application.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo info = getNetworkInfo();
                    for (INetworkManager.NetworkChangeCallback callback : callbacks) {
                        callback.onNetworkInfoChange(info);
                    }
                }
            };
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @SuppressWarnings("deprecation")
    public static NetworkInfo getNetworkInfo() {
        // Before init there is no context, so the answer is not local, with empty SSID and BSSID.
        if (application == null) return new NetworkInfo(false, "", "");
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo active = cm != null ? cm.getActiveNetworkInfo() : null;
        // Only a connected Wi-Fi or Ethernet network counts as local; mobile data or no network
        // gives false.
        boolean local = active != null && active.isConnected()
                && (active.getType() == ConnectivityManager.TYPE_WIFI || active.getType() == ConnectivityManager.TYPE_ETHERNET);
        String ssid = "";
        String bssid = "";
        // SSID and BSSID are read only on Wi-Fi; on Ethernet they stay empty.
        if (local && active.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager wifi = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi != null ? wifi.getConnectionInfo() : null;
            if (info != null) {
                ssid = info.getSSID();
                bssid = info.getBSSID();
            }
        }
        return new NetworkInfo(local, ssid, bssid);
    }

    public static boolean isConnectedToLocalNetwork() {
        return getNetworkInfo().isConnectedToLocalNetwork();
    }

    public static void addNetworkChangeCallback(INetworkManager.NetworkChangeCallback callback) {
        // Adding a callback that is already present does nothing, so each one is told once per
        // change.
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public static void removeNetworkChangeCallback(INetworkManager.NetworkChangeCallback callback) {
        callbacks.remove(callback);
    }
}
