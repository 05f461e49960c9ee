// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: ads loaded.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();

    /** The stream of a DAI stream request (StreamManager); none for an ads request. */
    default StreamManager getStreamManager() {
        return null;
    }

    default Object getUserRequestContext() {
        return null;
    }
}
