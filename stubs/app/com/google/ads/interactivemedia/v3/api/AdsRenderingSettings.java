// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: how loaded ads are played.
package com.google.ads.interactivemedia.v3.api;

public class AdsRenderingSettings {
    private double mPlayAdsAfterTime = -1;

    /** Ads scheduled before this content time (seconds) are not played; -1 plays them all. */
    public void setPlayAdsAfterTime(double time) {
        mPlayAdsAfterTime = time;
    }

    public double getPlayAdsAfterTime() {
        return mPlayAdsAfterTime;
    }
}
