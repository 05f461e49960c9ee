/*
 * Acts on sync messages only while the player view exists and its fragment is resumed, and only on
 * VideoStatusMessage instances, keeping the latest one in a field. The video status string selects
 * the action: progress or duration updates on the player view, an error display, hidden controls,
 * or the inherited onFailure and onFinish handlers. While the video is paused by an ad, the ad
 * status decides between failure and an ad progress update.
 */
package tv.belsario.repackaged;

import androidx.fragment.app.Fragment;

import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Logger;

/**
 * Sync listener that updates the player view from video status messages
 * and starts the default entry point when a video is started.
 */

public class VideoStatusSyncListener extends BaseSyncListener {
    private VideoStatusMessage videoStatusMessage;

    public VideoStatusSyncListener(FeatureHost featureHost) {
        super(featureHost);
    }

    @Override
    public void startVideo(MediaItem2 videoItem, long atWallClockTime) {
        // The base class handles the start first, then DefaultEntryPointManager is started with a
        // null argument.
        super.startVideo(videoItem, atWallClockTime);
        new DefaultEntryPointManager().start(null);
    }

    @Override
    public void onReceive(SyncMessage syncMessage) {
        // view must be a Fragment for this cast; messages that arrive while it is not resumed are
        // dropped, not queued.
        if (view == null || !((Fragment) view).isResumed()) {
            Logger.v(logTag, "IGNORING sync status update, view is null");
            return;
        }

        if (syncMessage instanceof VideoStatusMessage) {
            videoStatusMessage = (VideoStatusMessage) syncMessage;
            Logger.v(logTag, "onSyncStatusUpdate: " + videoStatusMessage.toString());

            // Statuses not listed here cause no action.
            switch (videoStatusMessage.getVideoStatus()) {
                case "UNKNOWN":
                    ((PlayerContract.PlayerView) view).showError();
                    break;

                // Loading and buffering show progress at the video's position and duration.
                case "LOADING":
                case "BUFFERING":
                    ((PlayerContract.PlayerView) view).updateProgress(videoStatusMessage.getVideoPosition(), videoStatusMessage.getVideoDuration());
                    break;

                case "INTERRUPTED":
                case "FAILED":
                    Logger.d(logTag, String.format("%s VIA VIDEO STATUS UPDATE",
                            videoStatusMessage.toString()
                    ));
                    onFailure();
                    break;

                case "FINISHED":
                    Logger.d(logTag, String.format("%s VIA VIDEO STATUS UPDATE",
                            videoStatusMessage.toString()
                    ));
                    onFinish();
                    break;

                case "PAUSED_BY_USER":
                    ((PlayerContract.PlayerView) view).hideControls();
                    break;

                // An ad that was interrupted or failed ends playback through onFailure; any other
                // ad status shows the ad's position and duration instead of the video's.
                case "PAUSED_BY_AD":
                    switch (videoStatusMessage.getAdStatus()) {
                        case "INTERRUPTED":
                        case "FAILED":
                            Logger.d(logTag, "INTERRUPTED VIA PAUSED_BY_AD");
                            onFailure();
                            break;
                        default:
                            ((PlayerContract.PlayerView) view).updateProgress(videoStatusMessage.getAdPosition(), videoStatusMessage.getAdDuration());
                            break;
                    }
                    break;

                // Playing uses updateDuration rather than updateProgress, with the video's
                // position and duration.
                case "PLAYING":
                    ((PlayerContract.PlayerView) view).updateDuration(videoStatusMessage.getVideoPosition(), videoStatusMessage.getVideoDuration());
                    break;
            }
        }
    }
}
