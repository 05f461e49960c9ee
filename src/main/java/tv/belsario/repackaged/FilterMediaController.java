/*
 * Extends the sync channel with a FilterChain. Play, pause, stop, seek, start and track changes
 * are applied to the chain for the video, and an incoming sync message is blocked when the chain
 * does not allow it. filterChain exists only after initFilters runs, which must happen before any
 * filter hook or release.
 */
package tv.belsario.repackaged;

import java.util.List;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.sync.message.SyncMessage;

public class FilterMediaController extends BaseSyncChannel {

    private FilterChain filterChain;

    @Override
    public void release() {
        // The chain is emptied before the base release runs.
        filterChain.clear();
        super.release();
    }

    @Override
    protected void initFilters() {
        super.initFilters();
        filterChain = new FilterChain();
    }

    public FilterMediaController(ChannelFactory mediaController) {
        super(mediaController);
    }

    @Override
    protected boolean filterStop(MediaItem2 video, String reason) {
        filterChain.applyFilter(FilterChain.FilterType.STOP_FILTER, video);
        // Each filter hook returns true after applying its filter, whatever the chain did with it.
        return true;
    }

    @Override
    protected boolean filterPause(MediaItem2 video) {
        filterChain.applyFilter(FilterChain.FilterType.PAUSE_FILTER, video);
        return true;
    }

    @Override
    protected boolean filterPlay(MediaItem2 video) {
        filterChain.applyFilter(FilterChain.FilterType.PLAY_FILTER, video);
        return true;
    }

    @Override
    public void setTrackFilter(MediaItem2 video, List<VideoTrackInfo> tracks, int type) {
        // type 1: closed captions, type 2: audio tracks
        if (type == 1) {
            if (tracks != null && !tracks.isEmpty()) {
                filterChain.applyFilter(FilterChain.FilterType.CC_ON_FILTER, video);
            } else {
                filterChain.applyFilter(FilterChain.FilterType.CC_OFF_FILTER, video);
            }
        } else if (type == 2) {
            // Audio changes apply only when tracks are given: a null or empty list changes nothing
            // here, whereas for captions the same input turns captions off.
            if (tracks != null && !tracks.isEmpty()) {
                video.getTrackInfo().setCurrentTracks(tracks);
                filterChain.applyFilter(FilterChain.FilterType.AUDIO_TRACK_FILTER, video);
            }
        }

        // The base implementation runs after the filters for every type, including types other
        // than 1 and 2.
        super.setTrackFilter(video, tracks, type);
    }

    @Override
    protected boolean isBlockedMessage(SyncMessage messageType) {
        boolean blockedMessage = !filterChain.isAllowed(messageType);

        return blockedMessage;

    }

    @Override
    protected boolean filterSeek(MediaItem2 video, long pos) {
        filterChain.applyPositionFilter(FilterChain.FilterType.SEEK_FILTER, video, pos);
        return true;
    }

    @Override
    protected boolean filterStart(MediaItem2 video, long startpos) {
        // startpos is not passed on; only seek hands its position to the chain.
        filterChain.applyStartFilter(video);
        return true;
    }
}
