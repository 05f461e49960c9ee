/*
 * Defines the player card contract as a view and the listener it reports to. The view is refreshed
 * and receives status messages, and several of its older methods are deprecated. The listener gets
 * finish, position, video change, autoplay, pause, stop and load events.
 */
package tv.belsario.repackaged;

import tv.belsario.sync.message.VideoStatusMessage;

public interface PlayerContract {
    interface PlayerView extends CardFragmentHolder<PlayerListener> {
        void refresh();

        @Deprecated
        void updateProgress(long position, long duration);

        void onStatusMessage(VideoStatusMessage message);

        @Deprecated
        void updateDuration(long duration, long endTime);
        @Deprecated
        void showError();
        @Deprecated
        void hideControls();
    }

    interface PlayerListener extends CardListener {

        void onFinished();

        void onPosition(long position);

        /**
         * Carries the new item together with its start position.
         */
        void onVideoChanged(MediaItem2 mediaItem, long position);

        void onAutoPlayChanged(boolean disabled);

        void onPause();
        void onStop();
        void onLoaded();
    }
}
