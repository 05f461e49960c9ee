// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: an ad playback event.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType { LOADED, STARTED, PAUSED, RESUMED, COMPLETED, ALL_ADS_COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();
}
