/*
 * Drives the player card step. start shows the player through the UI stack and finishes at once
 * when none is shown. Otherwise it registers with CurrentVideoModel so each incoming sync message
 * refreshes the player view. The user's player actions map onto CurrentVideoModel calls, and
 * finishing or failing unregisters before the base class dismisses the card.
 */
package tv.belsario.repackaged;

import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/**
 * The full player card: it hears the screen's sync messages while it shows, and hands the user's
 * controls on to the video on the screen.
 */
public class BaseSyncListener extends BaseFeature implements SyncMessageEmitter.SyncMessageReceiver,
        PlayerContract.PlayerListener {

    protected final String logTag = getClass().getSimpleName();

    public BaseSyncListener(FeatureHost host) {
        super(host);
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) return false;
        view = ActivityTracker.getUiStackManager().showPlayer(this);
        // With no player card there is nothing to control, so the step finishes, yet start still
        // returns true because super.start succeeded.
        if (view == null) {
            onFinish();
            return true;
        }
        CurrentVideoModel.getInstance().addReceiver(this);
        return true;
    }

    @Override
    public boolean onFinish(FeatureHost nextFeature) {
        // Unregistered on both finish and failure, so the model stops calling this step once it
        // ends.
        CurrentVideoModel.getInstance().removeReceiver(this);
        return super.onFinish(nextFeature);
    }

    @Override
    public boolean onFailure() {
        CurrentVideoModel.getInstance().removeReceiver(this);
        return super.onFailure();
    }

    @Override
    public void onReceive(SyncMessage message) {
        // view is cleared when the card is dismissed, so later messages are ignored.
        if (view != null) ((PlayerContract.PlayerView) view).refresh();
    }

    /** Starts a video on the screen at the given position. */
    public void startVideo(MediaItem2 videoItem, long atWallClockTime) {
        CurrentVideoModel.getInstance().setRequestedVideo(videoItem, atWallClockTime);
        CurrentVideoModel.getInstance().startVideo(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean started) {
            }

            @Override
            public void onFailure(BelsarioError error) {
                // A failed start fails the whole step; success does nothing here.
                BaseSyncListener.this.onFailure();
            }
        });
    }

    @Override
    public void onFinished() {
        onFinish();
    }

    @Override
    public void onPosition(long position) {
        CurrentVideoModel.getInstance().seek(position);
    }

    @Override
    public void onVideoChanged(MediaItem2 mediaItem, long position) {
        startVideo(mediaItem, position);
    }

    @Override
    public void onAutoPlayChanged(boolean disabled) {
        CurrentVideoModel.getInstance().setAutoPlayDisabled(disabled);
    }

    @Override
    public void onPause() {
        CurrentVideoModel.getInstance().pause();
    }

    @Override
    public void onStop() {
        CurrentVideoModel.getInstance().stop("user");
    }

    @Override
    public void onLoaded() {
    }
}
