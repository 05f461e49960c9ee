/*
 * Keeps the last state the receiver app reported over the sync channel, in public fields that
 * other code reads directly. onReceive is the only entry point that changes them: a hello message
 * marks the channel ready and may carry a first video status, and each later video status message
 * overwrites the video fields and recomputes whether a video plays. Both message kinds go through
 * take, which turns text tracks into primaryTrackStatus and audio tracks into
 * secondaryTrackStatus. reset puts every field back to its starting value for a new session.
 */
package tv.belsario.repackaged;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.sync.message.SyncAudioTrack;
import tv.belsario.sync.message.SyncAudioTrackStatus;
import tv.belsario.sync.channel.base.SyncMessageEmitter;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * What the receiver app has told over the sync channel: that it said hello, and the video it
 * plays.
 */
public class SyncChannel implements SyncMessageEmitter.SyncMessageReceiver {

    /**
     * Set together with helloReceived and only by a hello message, so both stay false until the
     * receiver app has greeted us.
     */
    public boolean ready;
    public boolean helloReceived;
    public boolean playing;
    public String guid = "";
    public String title = "";
    public String imageUrl = "";
    public boolean live;
    public long position;
    /**
     * Holds the text (subtitle) tracks; secondaryTrackStatus holds the audio tracks, both filled
     * by take.
     */
    public VideoTrackStatus primaryTrackStatus = new VideoTrackStatus();
    public VideoTrackStatus secondaryTrackStatus = new VideoTrackStatus();

    /**
     * Fresh track status objects are made here rather than cleared, so any reference taken earlier
     * keeps the old tracks.
     */
    public void reset() {
        ready = false;
        helloReceived = false;
        playing = false;
        guid = "";
        title = "";
        imageUrl = "";
        live = false;
        position = 0;
        primaryTrackStatus = new VideoTrackStatus();
        secondaryTrackStatus = new VideoTrackStatus();
    }

    /** The audio tracks as the app sees tracks: id, language and name. */
    static VideoTrackStatus audioStatus(SyncAudioTrackStatus audio) {
        // The current track is set only when the message names one; otherwise the status keeps no
        // current track.
        VideoTrackStatus status = new VideoTrackStatus();
        if (audio.getCurrentAudioTrack() != null) status.setCurrentTrack(audioTrack(audio.getCurrentAudioTrack()));
        java.util.List<VideoTrackInfo> tracks = new java.util.ArrayList<>();
        // Every track the receiver lists is converted, so an empty list gives a status with no
        // available tracks.
        for (SyncAudioTrack track : audio.getAvailableTracks()) tracks.add(audioTrack(track));
        status.setAvailableTracks(tracks);
        return status;
    }

    private static VideoTrackInfo audioTrack(SyncAudioTrack track) {
        VideoTrackInfo.Builder builder = new VideoTrackInfo.Builder(track.getTrackId(), VideoTrackInfo.TYPE_AUDIO);
        // Language and name are left unset on the builder when the message lacks them.
        if (track.getLanguageCode() != null) builder.setLanguage(track.getLanguageCode());
        if (track.getDisplayName() != null) builder.setName(track.getDisplayName());
        return builder.build();
    }

    @Override
    public void onReceive(SyncMessage message) {
        // Messages of other kinds fall through both branches and change nothing.
        if (message instanceof HelloMessage) {
            HelloMessage hello = (HelloMessage) message;
            helloReceived = true;
            ready = true;
            // The hello's own flag decides playing; a status it carries only fills the video
            // fields.
            playing = hello.isVideoInProgress();
            VideoStatusMessage status = hello.getVideoStatus();
            if (status != null) take(status);
        } else if (message instanceof VideoStatusMessage) {
            VideoStatusMessage status = (VideoStatusMessage) message;
            take(status);
            String state = status.getVideoStatus();
            // Playing is true for any state other than these five, including an unknown or null
            // state: "PAUSED" gives true, "STOPPED_ON_DISCONNECT" gives false.
            playing = !("FINISHED".equals(state) || "STOPPED".equals(state) || "FAILED".equals(state)
                    || "INTERRUPTED".equals(state) || "STOPPED_ON_DISCONNECT".equals(state));
        }
    }

    /**
     * Replaces every video field with the message's values, so a field the message leaves out
     * replaces the old value rather than keeping it.
     */
    private void take(VideoStatusMessage status) {
        primaryTrackStatus = TextTrackStatusMapper.toVideoTrackStatus(status.getTextTracks());
        secondaryTrackStatus = audioStatus(status.getAudioTracks());
        guid = status.getGUID();
        title = status.getTitle();
        imageUrl = status.getImageURL();
        live = status.isLive();
        position = status.getVideoPosition();
    }
}
