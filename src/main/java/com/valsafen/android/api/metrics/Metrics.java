package com.valsafen.android.api.metrics;

/** Playback measurements of a player. */
public interface Metrics {
    long getTotalBytesLoaded();

    long getDroppedVideoFrames();

    long getCorruptedVideoFrames();

    long getTotalVideoFrames();

    BufferedSegments getBufferedSegments();

    /** In bits per second. */
    double getCurrentBandwidthEstimate();
}
