// Stand-in for the video/ads SDK's utility functions (not in the tree): the members its configs,
// error data and playlist call.
package com.jalvilix.androidsdk.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.UUID;

public final class UtilityFunctions {
    private static final String DEVICE_ID = UUID.randomUUID().toString();

    private UtilityFunctions() {
    }

    /** A large or extra-large screen counts as a tablet. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** One random id for this process, standing in for the SDK's device id. */
    public static String getUUID() {
        return DEVICE_ID;
    }

    /** The SDK adds no trace parameters here: the URL is returned as it is. */
    public static String addTrace(String url) {
        return url;
    }
}
