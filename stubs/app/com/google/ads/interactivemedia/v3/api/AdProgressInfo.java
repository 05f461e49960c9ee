// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: where the playing ad is (seconds).
package com.google.ads.interactivemedia.v3.api;

public class AdProgressInfo {
    private final double mCurrentTime;
    private final double mDuration;

    AdProgressInfo(double currentTime, double duration) {
        mCurrentTime = currentTime;
        mDuration = duration;
    }

    public double getCurrentTime() {
        return mCurrentTime;
    }

    public double getDuration() {
        return mDuration;
    }
}
