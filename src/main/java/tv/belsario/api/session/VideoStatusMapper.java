/*
 * Builds a fresh VideoStatus from each status message instead of changing the previous one. Title
 * and image are carried over only while the video's GUID stays the same. A private switch maps the
 * message's status strings to the PLAYER_STATE constants.
 */
package tv.belsario.api.session;

import tv.belsario.sync.message.VideoStatusMessage;

/**
 * Folds a status message from the screen into the app's VideoStatus.
 */
public class VideoStatusMapper {

    /** Null when there is no message; otherwise a new status from previous with the message's values. */
    public static VideoStatus merge(VideoStatusMessage message, VideoStatus previous) {
        if (message == null) return null;
        VideoStatus status = new VideoStatus();
        // Carry-over happens only for the same video, so a new GUID with an empty title yields an
        // empty title, not the old video's.
        if (previous != null && previous.guid.equals(message.getGUID())) {
            status.title = previous.title;
            status.imageUrl = previous.imageUrl;
        }
        status.guid = message.getGUID();
        // An empty field in the message means no change, so it leaves the carried-over value in
        // place.
        if (!message.getTitle().isEmpty()) status.title = message.getTitle();
        if (!message.getImageURL().isEmpty()) status.imageUrl = message.getImageURL();
        status.isStreamLive = message.isLive();
        String adStatus = message.getAdStatus();
        // Any other ad status, including null, counts as no ad playing.
        status.isAdPlaying = "PLAYING".equals(adStatus) || "STARTED".equals(adStatus);
        status.streamPosition = message.getVideoPosition();
        status.streamDuration = message.getVideoDuration();
        status.playerState = playerState(message.getVideoStatus());
        return status;
    }

    private static int playerState(String videoStatus) {
        // Null and unknown strings both give UNKNOWN; e.g. "PAUSED_BY_AD" gives PAUSED and
        // "STOPPED_ON_DISCONNECT" gives IDLE.
        if (videoStatus == null) return VideoStatus.PLAYER_STATE_UNKNOWN;
        switch (videoStatus) {
            case "STARTED":
            case "PLAYING":
                return VideoStatus.PLAYER_STATE_PLAYING;
            case "PAUSED":
            case "PAUSED_BY_AD":
                return VideoStatus.PLAYER_STATE_PAUSED;
            case "BUFFERING":
                return VideoStatus.PLAYER_STATE_BUFFERING;
            case "FINISHED":
            case "STOPPED":
            case "INTERRUPTED":
            case "FAILED":
            case "STOPPED_ON_DISCONNECT":
                return VideoStatus.PLAYER_STATE_IDLE;
            default:
                return VideoStatus.PLAYER_STATE_UNKNOWN;
        }
    }
}
