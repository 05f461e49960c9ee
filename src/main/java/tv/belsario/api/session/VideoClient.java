/*
 * Wraps the CurrentVideoModel singleton: play, pause and stop go straight to it, and status reads
 * come from it. The client is registered as a sync-message receiver only while it has listeners.
 * On each video-status message it forwards the model's current status to them.
 */
package tv.belsario.api.session;

import java.util.concurrent.CopyOnWriteArrayList;

import tv.belsario.repackaged.CurrentVideoModel;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * Controls the video of a cast session and tells its listeners each new status of it.
 */
public class VideoClient implements SyncMessageEmitter.SyncMessageReceiver {

    public interface VideoStatusListener {
        void onVideoStatusUpdated(VideoStatus videoStatus);
    }

    private final CopyOnWriteArrayList<VideoStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addVideoStatusListener(VideoStatusListener listener) {
        // The check runs before the add, so the client registers with the model only for the first
        // listener.
        if (listeners.isEmpty()) CurrentVideoModel.getInstance().addReceiver(this);
        listeners.addIfAbsent(listener);
    }

    public void removeVideoStatusListener(VideoStatusListener listener) {
        listeners.remove(listener);
        // Runs even if the listener was not present, so removing from an empty list still asks the
        // model to drop this receiver.
        if (listeners.isEmpty()) CurrentVideoModel.getInstance().removeReceiver(this);
    }

    public VideoStatus getVideoStatus() {
        return CurrentVideoModel.getInstance().getVideoStatus();
    }

    public void play() {
        CurrentVideoModel.getInstance().play();
    }

    public void pause() {
        CurrentVideoModel.getInstance().pause();
    }

    public void stop() {
        CurrentVideoModel.getInstance().stop("USER_STOPPED");
    }

    @Override
    public void onReceive(SyncMessage message) {
        VideoStatus status = CurrentVideoModel.getInstance().getVideoStatus();
        // Other message types are ignored, and nothing is sent while the model has no status yet.
        if (message instanceof VideoStatusMessage && status != null) {
            for (VideoStatusListener listener : listeners) listener.onVideoStatusUpdated(status);
        }
    }
}
