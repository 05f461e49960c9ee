// Stand-in for the video/ads SDK's log helper (com.jalvilix.androidsdk.util.AnvtLog, not in the tree):
// hands each line on to android.util.Log.
package com.jalvilix.androidsdk.util;

import android.util.Log;

public final class AnvtLog {
    private AnvtLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
