// Stand-in for comScore analytics (com.comscore.analytics), which the registries don't serve: plain
// analytics that keep the app's name and whether it is in the foreground, and log the changes.
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

public class comScore {
    private static final String TAG = "comScore";
    private static Context sContext;
    private static String sAppName;
    private static int sForeground;

    public static void setAppContext(Context context) {
        sContext = context;
    }

    public static void setAppName(String name) {
        sAppName = name;
    }

    public static synchronized void onEnterForeground() {
        sForeground++;
        Log.d(TAG, sAppName + " foreground (" + sForeground + ")");
    }

    public static synchronized void onExitForeground() {
        if (sForeground > 0) sForeground--;
        Log.d(TAG, sAppName + " background (" + sForeground + ")");
    }
}
