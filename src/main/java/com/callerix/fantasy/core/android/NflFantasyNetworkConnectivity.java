/*
 * Broadcast receiver that waits for connectivity to return. On each broadcast it checks the active
 * network. Once a network is connected or connecting, it tells the draft client and then switches
 * its own component off through the package manager. It stays off until
 * toggleNetworkBroadcastReceiver(true) turns it back on.
 */
package com.callerix.fantasy.core.android;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 *
 * NflFantasyNetworkConnectivity
 * Class responsible for managing network connectivity
 *
 */
public class NflFantasyNetworkConnectivity extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network counts as no connection. With no connection the receiver does
        // nothing and stays enabled for the next change.
        boolean isConnected = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
        if (isConnected) {
            /*
             If the network connection is regained call onNetworkConnectionRegained()
             on the NflFantasyDraftClient.
             */
            NflFantasyDraftClient draftClient = NflFantasyDraftClient.getInstance();
            draftClient.onNetworkConnectionRegained();

            /*
             Toggle off the NflFantasyNetworkConnectivity receiver.
             */
            toggleNetworkBroadcastReceiver(false);
        }
    }

    public static void toggleNetworkBroadcastReceiver(boolean enable) {
        NflFantasyApplication app = NflFantasyApplication.getApp();
        PackageManager pm = app.getPackageManager();
        ComponentName compName = new ComponentName(app.getApplicationContext(), NflFantasyNetworkConnectivity.class);
        // DONT_KILL_APP keeps the running process alive while the component state is changed.
        pm.setComponentEnabledSetting(compName, enable ?
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}
