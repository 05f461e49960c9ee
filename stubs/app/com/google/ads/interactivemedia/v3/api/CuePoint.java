// Stand-in for the IMA SDK's DAI part (com.google.ads.interactivemedia.v3, not served): an ad break's place in
// the stream (stream time, ms).
package com.google.ads.interactivemedia.v3.api;

public class CuePoint {
    private final long mStartTimeMs;
    private final long mEndTimeMs;
    private final boolean mPlayed;

    CuePoint(long startTimeMs, long endTimeMs, boolean played) {
        mStartTimeMs = startTimeMs;
        mEndTimeMs = endTimeMs;
        mPlayed = played;
    }

    public long getStartTimeMs() {
        return mStartTimeMs;
    }

    public long getEndTimeMs() {
        return mEndTimeMs;
    }

    public boolean isPlayed() {
        return mPlayed;
    }

    @Override
    public String toString() {
        return "CuePoint[" + mStartTimeMs + "-" + mEndTimeMs + "ms]";
    }
}
