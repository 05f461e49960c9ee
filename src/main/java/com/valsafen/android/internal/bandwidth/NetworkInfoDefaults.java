/*
 * Constants for stored network info: a storage key string, a one-hour validity period for
 * bandwidth and a ten-second write throttle interval, both durations built once in the static
 * initializer through DurationConverter.
 */
package com.valsafen.android.internal.bandwidth;

import duration.DurationConverter;
import duration.DurationUnit;
import duration.TimeUtils;

import org.jetbrains.annotations.NotNull;

public final class NetworkInfoDefaults {
    @NotNull
    private static final String sessionStorageProperty = "valsafen-stored-network-info-v2";
    static final long bandwidthValidityDuration;
    static final long writeThrottleInterval;

    static {
        TimeUtils.Companion companion = TimeUtils.Companion;
        bandwidthValidityDuration = DurationConverter.toDuration(1, DurationUnit.HOURS);
        writeThrottleInterval = DurationConverter.toDuration(10, DurationUnit.SECONDS);
    }
}
