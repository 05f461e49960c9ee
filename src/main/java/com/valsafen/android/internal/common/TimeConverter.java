/*
 * Converts milliseconds or microseconds held as long to and from seconds held as double; the
 * conversions back to long truncate toward zero, so secondsToMs(1.9999) gives 1999.
 */
package com.valsafen.android.internal.common;

import org.jetbrains.annotations.NotNull;

public final class TimeConverter {
    @NotNull
    public static final TimeConverter INSTANCE = new TimeConverter();

    public static double msToSeconds(long ms) {
        return (double)ms / (double)1000.0F;
    }

    public static long secondsToMs(double seconds) {
        return (long)(seconds * (double)1000.0F);
    }

    public static double usToSeconds(long us) {
        return (double)us / 1000000.0F;
    }

    public static long secondsToUs(double seconds) {
        return (long)(seconds * (double)1000000.0F);
    }
}
