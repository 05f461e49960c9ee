// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: an ad it serves.
package com.google.ads.interactivemedia.v3.api;

import java.util.List;

public interface Ad {
    String getAdId();

    String getAdSystem();

    String getCreativeId();

    double getSkipTimeOffset();

    String getTraffickingParameters();

    boolean isLinear();

    int getVastMediaBitrate();

    String[] getAdWrapperIds();

    String[] getAdWrapperSystems();

    String[] getAdWrapperCreativeIds();

    UniversalAdId[] getUniversalAdIds();

    List<CompanionAd> getCompanionAds();

    AdPodInfo getAdPodInfo();

    default boolean isSkippable() {
        return getSkipTimeOffset() >= 0;
    }

    /** The ad's duration (seconds). */
    default double getDuration() {
        return 0;
    }
}
