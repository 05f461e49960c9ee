/*
 * Converts a sync-protocol text track status into the VideoTrackStatus used by the API. Both the
 * current track and each available track, in list order, go through toVideoTrackInfo. A null input
 * produces an empty VideoTrackStatus and a warning instead of an exception.
 */
package tv.belsario.repackaged;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.sync.message.SyncTextTrack;
import tv.belsario.sync.message.SyncTextTrackStatus;
import tv.belsario.utils.Logger;

/*
This class is responsible for converting SyncTextTrackStatus objects into the equivalent VideoTrackStatus objects
 */
public class TextTrackStatusMapper {
    private static final String TAG = "SyncTextTrackStatusHelper";

    private static VideoTrackInfo toVideoTrackInfo(SyncTextTrack textTrack) {
        // Each text track keeps its id, language code and name, with the second builder argument
        // fixed at 1.
        return new VideoTrackInfo.Builder(textTrack.getTrackId(), 1)
                .setLanguage(textTrack.getLanguageCode())
                .setName(textTrack.getDisplayName())
                .build();
    }

    public static VideoTrackStatus toVideoTrackStatus(SyncTextTrackStatus status) {
        VideoTrackStatus videoTrackStatus = new VideoTrackStatus();
        if (status == null) {
            Logger.w(TAG, "Warning: Trying to create VideoTrackStatus with a null SyncTextTrackStatus!");
            return videoTrackStatus;
        }

        // The current track stays unset when the status has none. The available list is still set
        // after this, even when it is empty.
        if (status.getCurrentTextTrack() != null) {
            videoTrackStatus.setCurrentTrack(toVideoTrackInfo(status.getCurrentTextTrack()));
        }
        List<VideoTrackInfo> videoTracks = new ArrayList<>();
        for (SyncTextTrack track : status.getAvailableTracks()) {
            videoTracks.add(toVideoTrackInfo(track));
        }
        videoTrackStatus.setAvailableTracks(videoTracks);
        return videoTrackStatus;
    }

}
