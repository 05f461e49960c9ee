// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: an ad playback event.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
    enum AdEventType {
        LOADED, STARTED, PAUSED, RESUMED, COMPLETED, ALL_ADS_COMPLETED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED,
        AD_BREAK_FETCH_ERROR, CLICKED, CUEPOINTS_CHANGED, FIRST_QUARTILE, LOG, AD_BREAK_READY, MIDPOINT, SKIPPABLE_STATE_CHANGED,
        SKIPPED, TAPPED, ICON_TAPPED, ICON_FALLBACK_IMAGE_CLOSED, THIRD_QUARTILE, AD_PROGRESS, AD_BUFFERING, AD_BREAK_STARTED,
        AD_BREAK_ENDED, AD_PERIOD_STARTED, AD_PERIOD_ENDED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    AdEventType getType();

    /** The ad the event is about; none for the events of the whole ad session. */
    default Ad getAd() {
        return null;
    }

    default java.util.Map<String, String> getAdData() {
        return null;
    }
}
