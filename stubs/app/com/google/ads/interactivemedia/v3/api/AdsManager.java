// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: the playback of loaded ads.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void start();

    void destroy();
}
