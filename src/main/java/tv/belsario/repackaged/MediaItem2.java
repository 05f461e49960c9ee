package tv.belsario.repackaged;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.ScreenType;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * A video the SDK handles: the app's video object, its metadata (from the app's
 * ISmartPlayAdapter) and, once loaded for a screen, its stream info.
 */
public class MediaItem2 {

    /** Metadata fetched so far, by guid, so a video the screen reports can be told in full. */
    private static final Map<String, VideoMetadata> KNOWN = new ConcurrentHashMap<>();

    private Object appVideo;
    private VideoMetadata metadata;
    private VideoStreamInfo streamInfo;

    public MediaItem2() {
    }

    /** A video known only from what a screen reported of it. */
    public MediaItem2(String guid, String title, String imageUrl, boolean live) {
        metadata = new VideoMetadata();
        metadata.setGUID(guid);
        metadata.setTitle(title);
        metadata.setImageURL(imageUrl);
        metadata.setLive(live);
    }

    public void setAppVideo(Object appVideo) {
        this.appVideo = appVideo;
    }

    public void setVideo(Object appVideo) {
        setAppVideo(appVideo);
    }

    public void setMetadata(VideoMetadata metadata) {
        setVideoMetadata(metadata);
    }

    public void setVideoObject(Object appVideo) {
        setAppVideo(appVideo);
    }

    public Object getAppVideo() {
        return appVideo;
    }

    public void setVideoMetadata(VideoMetadata metadata) {
        this.metadata = metadata;
        if (metadata != null && !metadata.getGUID().isEmpty()) KNOWN.put(metadata.getGUID(), metadata);
    }

    public VideoMetadata getVideoMetadata() {
        return metadata;
    }

    /** Asks the app's adapter for the metadata of the app video. */
    public void fetchMetadata(final ICommandCallback<VideoMetadata> callback) {
        new GetVideoMetadataCommand(appVideo).execute(new ICommandCallback<VideoMetadata>() {
            @Override
            public void onSuccess(VideoMetadata data) {
                setVideoMetadata(data);
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }

    /** Gives the video with this guid as far as its metadata was fetched before. */
    public void fetchInfo(String guid, ICommandCallback<MediaItem2> callback) {
        VideoMetadata known = guid != null ? KNOWN.get(guid) : null;
        if (known == null) {
            callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "No info for video " + guid));
            return;
        }
        MediaItem2 item = new MediaItem2();
        item.metadata = known;
        item.appVideo = known.getSource();
        callback.onSuccess(item);
    }

    public boolean isInfoLoaded() {
        return appVideo != null || (metadata != null && metadata.getSource() != null);
    }

    /** Asks the app's adapter how to stream the video to a screen of this type. */
    public void loadStreamInfo(ScreenType screenType, final ICommandCallback<VideoStreamInfo> callback) {
        if (metadata == null) {
            callback.onFailure(BelsarioError.newError("COMMAND_FAILED", "Video has no metadata"));
            return;
        }
        BelsarioContext.getInstance().getSmartPlayAdapter().getStreamInfo(metadata, screenType,
                new ICommandCallback<VideoStreamInfo>() {
                    @Override
                    public void onSuccess(VideoStreamInfo data) {
                        streamInfo = data;
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onFailure(error);
                    }
                });
    }

    /** The stream info, or one holding just the guid before it is loaded. */
    public VideoStreamInfo getStreamInfo() {
        if (streamInfo != null) return streamInfo;
        VideoStreamInfo info = new VideoStreamInfo();
        info.setGUID(getGuid());
        return info;
    }

    /** Whether the video's stream info lists an audio track. */
    public boolean hasAudioTracks() {
        for (tv.belsario.api.VideoTrackInfo track : getTrackInfo().getTracks()) {
            if (track.getType() == tv.belsario.api.VideoTrackInfo.TYPE_AUDIO) return true;
        }
        return false;
    }

    public VideoStreamInfo getTrackInfo() {
        if (streamInfo == null) streamInfo = getStreamInfo();
        return streamInfo;
    }

    public String getGuid() {
        return metadata != null ? metadata.getGUID() : "";
    }

    public String getId() {
        return getGuid();
    }

    public String getVideoId() {
        return getGuid();
    }

    public String getTitle() {
        return metadata != null ? metadata.getTitle() : "";
    }

    /** The line under the title: live or on demand. */
    public String getSubtitle() {
        return metadata == null ? "" : (isLive() ? "Live" : "");
    }

    public String getImageUrl() {
        return metadata != null ? metadata.getImageURL() : "";
    }

    public boolean isLive() {
        return metadata != null && metadata.isLive();
    }

    /** Live videos take the player card settings' "live" values, others the "vod" ones. */
    public String getSubTitle() {
        return getSubtitle();
    }

    public String getImage() {
        return getImageUrl();
    }

    public boolean isExtended() {
        return isLive();
    }

    public String getDescription() {
        return "[" + getGuid() + " \"" + getTitle() + "\"" + (isLive() ? " live" : "") + "]";
    }

    public MediaItem2 copy() {
        MediaItem2 copy = new MediaItem2();
        copy.copyFrom(this);
        return copy;
    }

    /** Takes the other item's video, metadata and stream info. */
    public void copyFrom(MediaItem2 other) {
        appVideo = other.appVideo;
        metadata = other.metadata;
        streamInfo = other.streamInfo != null ? other.streamInfo.copy() : null;
    }

    /** What the screen needs to start the video. */
    public JSONObject toStartJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("guid", getGuid()).put("title", getTitle()).put("imageUrl", getImageUrl())
                    .put("isLive", isLive());
            if (streamInfo != null) json.put("url", streamInfo.getVideoURL());
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
