/*
 * Pairs a playback view, told when it is shown or hidden, with a presenter that plays and stops.
 */
package tv.belsario.repackaged;

public interface PlaybackContract {

    interface PlaybackView extends CardListener {

        void onShow();

        void onHide();
    }

    interface PlaybackPresenter extends CardFragmentHolder<PlaybackView> {

        void play();

        void stop();
    }
}
