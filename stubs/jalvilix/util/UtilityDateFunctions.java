// Stand-in for the video/ads SDK's time formatting (not in the tree): milliseconds as [h:]mm:ss.
package com.jalvilix.androidsdk.util;

import java.util.Locale;

public final class UtilityDateFunctions {
    private UtilityDateFunctions() {
    }

    public static String getTimeString(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = (seconds / 60) % 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
