// Stand-in for Crashlytics (com.crashlytics.android), which the registries don't serve: a plain crash
// reporter that keeps the custom keys in memory and writes logged exceptions to the log.
package com.crashlytics.android;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Crashlytics {
    private static final String TAG = "Crashlytics";
    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();

    public static void setString(String key, String value) {
        KEYS.put(key, String.valueOf(value));
    }

    public static void setInt(String key, int value) {
        KEYS.put(key, Integer.toString(value));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "non-fatal, keys " + KEYS, throwable);
    }
}
