package tv.belsario.repackaged;

import java.util.List;

import tv.belsario.api.VideoTrackInfo;

/** The track selection card of the SDK's UI and the step that presents it. */
public interface TrackSelectionContract {

    interface TrackSelectionPresenter extends CardListener {
        /** The kind of tracks offered (VideoTrackInfo.TYPE_AUDIO or TYPE_TEXT). */
        int getTrackType();

        List<VideoTrackInfo> getTracks();

        VideoTrackInfo getSelectedTrack();

        void selectTrack(VideoTrackInfo track);

        /** The user closed the card. */
        void onDismiss();
    }

    interface TrackSelectionCardView extends CardFragmentHolder<TrackSelectionPresenter> {
    }
}
