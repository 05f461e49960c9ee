// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: the pod an ad plays in.
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getTotalAds();

    int getAdPosition();

    double getMaxDuration();

    double getTimeOffset();
}
