package tv.belsario.api;

import android.content.Context;

import tv.belsario.api.session.VideoStatus;
import tv.belsario.utils.ICommandCallback;

/**
 * The app's side of SmartPlay: describes its videos to the SDK and plays them on the phone.
 */
public interface ISmartPlayAdapter {

    /** Gives the metadata of the app's video object. */
    void getMetadataFromVideo(Object appVideo, ICommandCallback<VideoMetadata> callback);

    /** Gives how the video is streamed to a screen of the given type. */
    void getStreamInfo(VideoMetadata metadata, ScreenType screenType, ICommandCallback<VideoStreamInfo> callback);

    /** Plays the video on this device. */
    void playOnLocalDevice(Context context, Object appVideo, long startPosition,
                           boolean shouldAskParentToPlay, VideoStatus videoStatus);
}
