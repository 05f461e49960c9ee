// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: an ad shown beside the video ad.
package com.google.ads.interactivemedia.v3.api;

public interface CompanionAd {
    int getWidth();

    int getHeight();

    String getResourceValue();
}
