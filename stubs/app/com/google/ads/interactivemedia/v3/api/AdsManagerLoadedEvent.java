// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: ads loaded.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
