// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: the playback of loaded ads.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.List;

public interface AdsManager {
    void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void addAdEventListener(AdEvent.AdEventListener listener);

    void removeAdErrorListener(AdErrorEvent.AdErrorListener listener);

    void removeAdEventListener(AdEvent.AdEventListener listener);

    void init();

    void init(AdsRenderingSettings settings);

    void start();

    void pause();

    void resume();

    void skip();

    void focus();

    void discardAdBreak();

    void destroy();

    /** The content times (seconds) of the ad breaks; all these ads play at the start (0). */
    List<Float> getAdCuePoints();

    /** The playing ad's progress, or VIDEO_TIME_NOT_READY. */
    VideoProgressUpdate getAdProgress();

    /** The playing ad's progress, or null. */
    AdProgressInfo getAdProgressInfo();
}
