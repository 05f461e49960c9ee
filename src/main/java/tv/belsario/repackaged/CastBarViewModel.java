/*
 * Turns session and video events into the single CastDeviceState the cast bar observes.
 * attachSessionManager registers for session changes and applies the current state at once; when a
 * session connects, the view model also listens to that session's video client, and each video
 * status update moves between CONNECTED and PLAYING. detachSessionManager, also run from
 * onCleared, drops both listeners. Updates go through setValue, so they are expected on the main
 * thread.
 */
package tv.belsario.repackaged;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.session.BelsarioSession;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.api.session.SessionStateListener;
import tv.belsario.api.session.VideoClient;
import tv.belsario.api.session.VideoStatus;

/**
 * The cast bar's state: the session's state, and PLAYING while the connected screen has a video
 * (then with its status).
 */
public class CastBarViewModel extends ViewModel implements SessionStateListener, VideoClient.VideoStatusListener {

    private final MutableLiveData<CastDeviceState> state = new MutableLiveData<>(CastDeviceState.NO_DEVICE_AVAILABLE);
    private BelsarioSessionManager sessionManager;
    private VideoClient videoClient;
    private VideoStatus videoStatus;
    private boolean listening;

    public LiveData<CastDeviceState> getState() {
        return state;
    }

    /** Sets the state; the same state again is no change (its observers hear nothing). */
    public void setCastState(CastDeviceState castState) {
        if (state.getValue() != castState) state.setValue(castState);
    }

    public BelsarioSessionManager getSessionManager() {
        return sessionManager;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public boolean isListening() {
        return listening;
    }

    public void setListening(boolean listening) {
        this.listening = listening;
    }

    public void attachSessionManager() {
        sessionManager = BelsarioContext.getInstance().getSessionManager();
        // With no session manager yet, nothing is registered and the state keeps its previous
        // value.
        if (sessionManager == null) return;
        sessionManager.addSessionStateListener(this);
        onSessionStateChanged(sessionManager.getSessionState());
    }

    public void detachSessionManager() {
        if (sessionManager != null) sessionManager.removeSessionStateListener(this);
        listenToVideo(null);
    }

    private void listenToVideo(VideoClient client) {
        // Swaps the single video listener: the old client is unregistered before the new one is
        // added, and the same client again does nothing, so repeated CONNECTED events never add
        // duplicates.
        if (videoClient == client) return;
        if (videoClient != null) videoClient.removeVideoStatusListener(this);
        videoClient = client;
        if (videoClient != null) videoClient.addVideoStatusListener(this);
    }

    @Override
    public void onSessionStateChanged(int sessionState) {
        switch (sessionState) {
            case BelsarioSessionManager.STATE_NOT_CONNECTED:
                listenToVideo(null);
                setCastState(CastDeviceState.NOT_CONNECTED);
                break;
            case BelsarioSessionManager.STATE_CONNECTING:
                setCastState(CastDeviceState.CONNECTING);
                break;
            case BelsarioSessionManager.STATE_CONNECTED:
                BelsarioSession session = sessionManager.getCurrentSession();
                listenToVideo(session != null ? session.getVideoClient() : null);
                // PLAYING needs a status already on screen at connect time; otherwise CONNECTED
                // until a video update says otherwise.
                VideoStatus status = videoClient != null ? videoClient.getVideoStatus() : null;
                if (isOnScreen(status)) {
                    videoStatus = status;
                    setCastState(CastDeviceState.PLAYING);
                } else {
                    setCastState(CastDeviceState.CONNECTED);
                }
                break;
            // Any other session state, including unknown values, counts as no device available.
            default:
                listenToVideo(null);
                setCastState(CastDeviceState.NO_DEVICE_AVAILABLE);
                break;
        }
    }

    @Override
    public void onVideoStatusUpdated(VideoStatus status) {
        // The status is kept even while not connected, but it only moves the state between
        // CONNECTED and PLAYING, so a late update can't override CONNECTING or NOT_CONNECTED.
        videoStatus = status;
        CastDeviceState now = state.getValue();
        if (now == CastDeviceState.CONNECTED || now == CastDeviceState.PLAYING) {
            setCastState(isOnScreen(status) ? CastDeviceState.PLAYING : CastDeviceState.CONNECTED);
        }
    }

    /**
     * Paused and buffering count as on screen: a paused video keeps the bar at PLAYING, while any
     * other player state drops it to CONNECTED.
     */
    private static boolean isOnScreen(VideoStatus status) {
        return status != null && (status.getPlayerState() == VideoStatus.PLAYER_STATE_PLAYING
                || status.getPlayerState() == VideoStatus.PLAYER_STATE_PAUSED
                || status.getPlayerState() == VideoStatus.PLAYER_STATE_BUFFERING);
    }

    @Override
    protected void onCleared() {
        detachSessionManager();
    }
}
