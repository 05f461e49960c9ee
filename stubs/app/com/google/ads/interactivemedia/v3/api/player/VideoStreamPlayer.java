// Stand-in for the IMA SDK's DAI part (com.google.ads.interactivemedia.v3, not served): the app's player of a
// stream with ads stitched in. The stream manager tells it which URL to load; it tells the stream manager of
// the stream's end, its volume and the user text (ID3) it meets.
package com.google.ads.interactivemedia.v3.api.player;

import java.util.HashMap;
import java.util.List;

public interface VideoStreamPlayer {
    interface VideoStreamPlayerCallback {
        void onContentComplete();

        void onPause();

        void onResume();

        void onUserTextReceived(String userText);

        void onVolumeChanged(int percent);
    }

    void addCallback(VideoStreamPlayerCallback callback);

    void removeCallback(VideoStreamPlayerCallback callback);

    VideoProgressUpdate getContentProgress();

    int getVolume();

    void loadUrl(String url, List<HashMap<String, String>> subtitles);

    void onAdBreakStarted();

    void onAdBreakEnded();

    void onAdPeriodStarted();

    void onAdPeriodEnded();

    void pause();

    void resume();

    void seek(long timeMs);
}
