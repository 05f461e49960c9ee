// Stand-in for the IMA SDK's DAI part (com.google.ads.interactivemedia.v3, not served): the stream that the
// stand-in DAI server (stubs/player/DaiServer) gave for a request, its URL and the cue points of its ad
// breaks. init() has the app's stream player load the URL and tells the listeners of the cue points; the
// stream and content times map through the breaks' durations.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StreamManager {
    private final VideoStreamPlayer mPlayer;
    private final String mUrl;
    private final List<CuePoint> mCuePoints;
    private final List<AdEvent.AdEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final String mStreamId = java.util.UUID.randomUUID().toString();
    private java.util.Map<String, String> mAdTagParameters;

    private StreamManager(VideoStreamPlayer player, String url, List<CuePoint> cuePoints) {
        mPlayer = player;
        mUrl = url;
        mCuePoints = cuePoints;
    }

    /** Asks the DAI server (system property ima.dai.server) for the request's stream; answers on the main thread. */
    static void request(StreamRequest request, StreamDisplayContainer container,
                        List<AdsLoader.AdsLoadedListener> loaded, List<AdErrorEvent.AdErrorListener> errors) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String path = request.mAssetKey != null ? "/live/" + request.mAssetKey
                    : "/ondemand/" + request.mContentSourceId + "/" + request.mVideoId;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("ima.dai.server") + path).openConnection();
                if (connection.getResponseCode() != 200) throw new java.io.IOException("HTTP " + connection.getResponseCode());
                String body;
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONObject json = new JSONObject(body);
                List<CuePoint> cuePoints = new ArrayList<>();
                JSONArray cues = json.optJSONArray("cue_points");
                for (int i = 0; cues != null && i < cues.length(); i++) {
                    JSONObject cue = cues.getJSONObject(i);
                    cuePoints.add(new CuePoint(Math.round(cue.getDouble("start") * 1000), Math.round(cue.getDouble("end") * 1000), false));
                }
                StreamManager manager = new StreamManager(container.getVideoStreamPlayer(), json.getString("stream_manifest"), cuePoints);
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent() {
                    public AdsManager getAdsManager() { return null; }
                    public StreamManager getStreamManager() { return manager; }
                    public Object getUserRequestContext() { return request.getUserRequestContext(); }
                };
                main.post(() -> { for (AdsLoader.AdsLoadedListener l : loaded) l.onAdsManagerLoaded(event); });
            } catch (Exception e) {
                AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorCode.INVALID_ARGUMENTS, "No stream for " + path + ": " + e.getMessage()), request.getUserRequestContext());
                main.post(() -> { for (AdErrorEvent.AdErrorListener l : errors) l.onAdError(event); });
            }
        }).start();
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) { mEventListeners.add(listener); }
    public void removeAdEventListener(AdEvent.AdEventListener listener) { mEventListeners.remove(listener); }
    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) { mErrorListeners.add(listener); }
    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) { mErrorListeners.remove(listener); }

    public void init() {
        init(null);
    }

    public void init(AdsRenderingSettings settings) {
        mPlayer.loadUrl(mUrl, new ArrayList<>());
        for (AdEvent.AdEventListener listener : mEventListeners) listener.onAdEvent(() -> AdEvent.AdEventType.CUEPOINTS_CHANGED);
    }

    public String getStreamId() {
        return mStreamId;
    }

    /** Kept for the stream's later ad breaks (the stand-in's breaks do not depend on them). */
    public void replaceAdTagParameters(java.util.Map<String, String> adTagParameters) {
        mAdTagParameters = adTagParameters;
    }

    public List<CuePoint> getCuePoints() {
        return mCuePoints;
    }

    /** The last cue point starting at or before the stream time; null if none. */
    public CuePoint getPreviousCuePointForStreamTimeMs(long streamTimeMs) {
        CuePoint previous = null;
        for (CuePoint cue : mCuePoints) if (cue.getStartTimeMs() <= streamTimeMs) previous = cue;
        return previous;
    }

    public long getStreamTimeMsForContentTimeMs(long contentTimeMs) {
        long stream = contentTimeMs;
        for (CuePoint cue : mCuePoints) if (cue.getStartTimeMs() <= stream) stream += cue.getEndTimeMs() - cue.getStartTimeMs();
        return stream;
    }

    public long getContentTimeMsForStreamTimeMs(long streamTimeMs) {
        long content = streamTimeMs;
        for (CuePoint cue : mCuePoints) if (cue.getStartTimeMs() < streamTimeMs) content -= Math.min(streamTimeMs, cue.getEndTimeMs()) - cue.getStartTimeMs();
        return content;
    }

    /** The stand-in knows no ad's media, so no ad is current. */
    public Ad getCurrentAd() {
        return null;
    }

    public void focus() {
    }

    public void destroy() {
        mEventListeners.clear();
        mErrorListeners.clear();
    }
}
