// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: an ad's id in an ad-id registry.
package com.google.ads.interactivemedia.v3.api;

public interface UniversalAdId {
    String getAdIdRegistry();

    String getAdIdValue();
}
