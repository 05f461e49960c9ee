/*
 * Starts the SDK for the React Native sender: initialize turns the app's options JSON into
 * BelsarioOptions and passes them, with an inner Adapter, to BelsarioContext. The Adapter reads
 * videos as JSON, either objects or JSON text, through asJson. Metadata keeps the whole JSON as
 * its source so getStreamInfo can read the url later, and playing on the phone goes back to the
 * app through a PlayOnPhoneListener set on the shared instance. The listener should be set before
 * playback can reach the phone, since the Adapter checks it only when asked to play.
 */
package tv.belsario.rnsender;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioOptions;
import tv.belsario.api.ISmartPlayAdapter;
import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.api.session.VideoStatus;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The React Native sender's start of the SDK: builds the options from the app's options JSON and
 * an ISmartPlayAdapter for the videos that JavaScript hands over, then initialises BelsarioContext.
 */
public class BelsarioBootstrap {

    private static final String TAG = "BelsarioBootstrap";

    /** Where the adapter hands a video back to the app to play on the phone. */
    public interface PlayOnPhoneListener {
        void playOnPhone(Object appVideo, long startPosition, VideoStatus videoStatus);
    }

    /**
     * One shared instance, made lazily under the class lock by getInstance.
     */
    private static BelsarioBootstrap instance;

    /**
     * Read by the Adapter at each play-on-phone call, so a listener set or replaced after
     * initialize still takes effect.
     */
    private PlayOnPhoneListener playOnPhoneListener;

    private BelsarioBootstrap() {
    }

    public static synchronized BelsarioBootstrap getInstance() {
        if (instance == null) instance = new BelsarioBootstrap();
        return instance;
    }

    public void setPlayOnPhoneListener(PlayOnPhoneListener listener) {
        playOnPhoneListener = listener;
    }

    /**
     * Starts the SDK. options holds "playerCardConfiguration" and may hold "isProduction"
     * (default true) and "customMetricsAttributes".
     */
    public void initialize(Application app, String appId, JSONObject options) {
        // A null options object counts as empty, so production defaults to true and both optional
        // objects are null.
        JSONObject json = options != null ? options : new JSONObject();
        BelsarioOptions belsarioOptions = new BelsarioOptions.Builder()
                .enableProduction(json.optBoolean("isProduction", true))
                .setPlayerCardConfiguration(json.optJSONObject("playerCardConfiguration"))
                .setCustomMetricsAttributes(json.optJSONObject("customMetricsAttributes"))
                .build();
        // A new Adapter is made for each initialize call; it belongs to this shared instance, so
        // it reaches the same listener.
        BelsarioContext.getInstance().init(app, appId, new Adapter(), belsarioOptions);
    }

    /**
     * Videos from JavaScript come as JSON objects: "guid", "title", "imageUrl", "isLive",
     * "duration", "url".
     */
    private class Adapter implements ISmartPlayAdapter {

        @Override
        public void getMetadataFromVideo(Object appVideo, ICommandCallback<VideoMetadata> callback) {
            JSONObject video = asJson(appVideo);
            // optString gives "" for a missing guid, so both a missing and an empty guid fail, as
            // does a video asJson can't read.
            if (video == null || video.optString("guid").isEmpty()) {
                callback.onFailure(BelsarioError.newError("BAD_ARGS", "Video has no guid: " + appVideo));
                return;
            }
            VideoMetadata metadata = new VideoMetadata();
            metadata.setGUID(video.optString("guid"));
            metadata.setTitle(video.optString("title"));
            metadata.setImageURL(video.optString("imageUrl"));
            metadata.setLive(video.optBoolean("isLive"));
            // Missing "isLive" and "duration" read as false and 0.
            metadata.setDuration(video.optLong("duration"));
            // The whole JSON is kept as the source; getStreamInfo reads the url from it.
            metadata.setSource(video);
            callback.onSuccess(metadata);
        }

        @Override
        public void getStreamInfo(VideoMetadata metadata, ScreenType screenType,
                                  ICommandCallback<VideoStreamInfo> callback) {
            // Expects the source JSON that getMetadataFromVideo stored; a source that isn't JSON
            // gives an empty url.
            JSONObject video = asJson(metadata.getSource());
            String url = video != null ? video.optString("url") : "";
            // Only the url is required here, so a missing or empty "url" fails the callback and
            // builds no stream info.
            if (url.isEmpty()) {
                callback.onFailure(BelsarioError.newError("BAD_ARGS", "Video has no url: " + metadata));
                return;
            }
            VideoStreamInfo info = new VideoStreamInfo();
            info.setGUID(metadata.getGUID());
            info.setVideoURL(url);
            callback.onSuccess(info);
        }

        @Override
        public void playOnLocalDevice(Context context, Object appVideo, long startPosition,
                                      boolean shouldAskParentToPlay, VideoStatus videoStatus) {
            Log.i(TAG, "Play on phone: " + appVideo + " at " + startPosition);
            // Without a listener the request is only logged and the video plays nowhere.
            if (playOnPhoneListener != null) playOnPhoneListener.playOnPhone(appVideo, startPosition, videoStatus);
        }
    }

    /**
     * A JSONObject is used as is and a String is parsed, so "{\"guid\":\"a\"}" works; text that
     * doesn't parse, null and any other type all give null.
     */
    private static JSONObject asJson(Object video) {
        if (video instanceof JSONObject) return (JSONObject) video;
        if (video instanceof String) {
            try {
                return new JSONObject((String) video);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
