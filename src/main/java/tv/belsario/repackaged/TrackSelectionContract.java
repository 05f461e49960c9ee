package tv.belsario.repackaged;

/** The track selection card of the SDK's UI and the step that presents it. */
public interface TrackSelectionContract {

    interface TrackSelectionPresenter extends CardListener {
    }

    interface TrackSelectionCardView extends CardFragmentHolder<TrackSelectionPresenter> {
    }
}
