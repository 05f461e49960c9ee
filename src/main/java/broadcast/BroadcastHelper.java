/*
 * Each of the three static accessors, the nested Broadcaster's included, returns
 * LocalBroadcastManager.getInstance(context), so a broadcast sent through one reaches receivers
 * registered through any other.
 */
package broadcast;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The SDK's in-app broadcasts go through the application's LocalBroadcastManager.
 */
public class BroadcastHelper {

    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    public static class Broadcaster {
        public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
            return LocalBroadcastManager.getInstance(context);
        }
    }
}
