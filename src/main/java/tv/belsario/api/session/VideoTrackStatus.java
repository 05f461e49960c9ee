package tv.belsario.api.session;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.VideoTrackInfo;

/**
 * The tracks of one type that the screen offers, and the one in use.
 */
public class VideoTrackStatus {
    private VideoTrackInfo currentTrack;
    private List<VideoTrackInfo> availableTracks = new ArrayList<>();

    public VideoTrackInfo getCurrentTrack() { return currentTrack; }
    public void setCurrentTrack(VideoTrackInfo track) { currentTrack = track; }
    public List<VideoTrackInfo> getAvailableTracks() { return availableTracks; }
    public void setAvailableTracks(List<VideoTrackInfo> tracks) { availableTracks = tracks != null ? tracks : new ArrayList<VideoTrackInfo>(); }
}
