/*
 * One snapshot of the cast video as public fields, filled by VideoStatusMapper. Only playerState
 * is package-private, read through getPlayerState.
 */
package tv.belsario.api.session;

/**
 * The state of the video playing on the screen, as the app sees it.
 */
public class VideoStatus {
    /**
     * playerState holds one of these; the mapper gives UNKNOWN for a null or unrecognised status.
     */
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    public String guid = "";
    public String title = "";
    public String imageUrl = "";
    public boolean isStreamLive;
    public boolean isAdPlaying;
    public long streamPosition;
    public long streamDuration;
    int playerState = PLAYER_STATE_UNKNOWN;

    public int getPlayerState() {
        return playerState;
    }

    @Override
    public String toString() {
        return "VideoStatus[" + guid + " state=" + playerState + " pos=" + streamPosition + "/" + streamDuration + "]";
    }
}
