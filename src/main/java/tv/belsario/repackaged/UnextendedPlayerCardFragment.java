/*
 * Shows the collapsed player card: the current video's title, subtitle and image with an extend
 * button, plus a status view for the current device and its connection state. onCreateView only
 * inflates the layout. onViewCreated wires the buttons, keeps the root view, applies cached insets
 * and starts listening for the insets-changed broadcast until onDestroyView. Content is pulled
 * from ConnectionManager and CurrentVideoModel: everything on resume, media on play, and device
 * and state on stop.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import broadcast.BroadcastHelper;
import tv.belsario.R;
import tv.belsario.ui.presentations.views.DeviceStatusView;
import tv.belsario.ui.presentations.views.TitledImageView;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.utils.Logger;

public class UnextendedPlayerCardFragment extends BaseFragment<PlaybackContract.PlaybackView> implements PlaybackContract.PlaybackPresenter {

    private static final String TAG = "UnextendedPlayerCardFragment";

    private TitledImageView titledImage;
    private BelsarioImageButton extendButton;

    private DeviceStatusView deviceStatus;

    private View rootView;

    /**
     * Remembers a hideExtendButton call made before the view exists, so onViewCreated creates the
     * button already hidden.
     */
    private boolean extendVisible = true;

    /**
     * Reapplies the cached insets whenever the insets-changed broadcast arrives. The rootView
     * check skips any broadcast received before the view has been stored.
     */
    private final BroadcastReceiver insetsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "onReceive: " + intent.getAction()+" - "+intent.getExtras()+" rootView: "+rootView);
            if (rootView == null) {
                Logger.w(TAG, "rootView is null");
                return;
            }
            applyCachedInsets();
        }
    };

    /**
     * The extend button calls onHide on the presenter and the disconnect button calls onShow. With
     * no presenter, a click does nothing.
     */
    private View.OnClickListener extendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlaybackContract.PlaybackView presenter = getPresenter();
            if (presenter != null) {
                presenter.onHide();
            }
        }
    };

    private View.OnClickListener disconnectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlaybackContract.PlaybackView presenter = getPresenter();
            if (presenter != null){
                presenter.onShow();
            }
        }
    };

    /**
     * Without a context there is no helper to unregister through, so the call is skipped.
     */
    private void unregisterInsetsReceiver() {
        if (getContext() != null)
            BroadcastHelper.getInstance(getContext()).unregisterReceiver(insetsReceiver);
    }

    private void refreshDevice() {
        Device device = ConnectionManager.getInstance().getCurrentDevice();
        if (deviceStatus != null) {
            deviceStatus.setDevice(device);
        }
    }

    private void refreshState() {
        DeviceConnectionManager.ConnectionState state = ConnectionManager.getInstance().getConnectionState();
        if (deviceStatus != null) {
            deviceStatus.setState(state);
        }
    }

    /**
     * The titled image is updated only when a video is present. A null video leaves the old title
     * and image in place, while the status view is told nothing is playing.
     */
    private void refreshMedia() {

        MediaItem2 media = CurrentVideoModel.getInstance().getCurrentVideo();
        if (media != null && titledImage != null) {
            titledImage.setTitle(media.getTitle());
            titledImage.setSubTitle(media.getSubTitle());
            titledImage.setImage(media.getImage());
        }

        if (deviceStatus != null)
            deviceStatus.setIsPlayingVideo(media != null);
    }

    @Override
    public void play() {
        refreshMedia();
    }

    /**
     * Stopping refreshes only the device and connection state; media fields keep their last
     * values.
     */
    @Override
    public void stop() {
        refreshDevice();
        refreshState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.vzb_fragment_unextended_player_card, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView: unregistering receiver, context = "+getContext());
        unregisterInsetsReceiver();
    }

    /**
     * Resuming refreshes device, state and media together, so the card reflects changes made while
     * it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDevice();
        refreshState();
        refreshMedia();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The extend button is built in code from a style attribute, added to the titled image,
        // and given the visibility that extendVisible holds.
        extendButton = new BelsarioImageButton(getActivity(), null, R.attr.vzb_playerExtendButtonStyle);

        extendButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vzb_ic_extend));
        extendButton.setOnClickListener(extendClickListener);
        extendButton.setContentDescription(getResources().getString(R.string.vzb_accessibility_player_controls_button));
        extendButton.setVisibility(extendVisible ? View.VISIBLE : View.GONE);

        titledImage = view.findViewById(R.id.unextendedPlayer_titledImage);
        titledImage.addActionButton(extendButton);

        deviceStatus = view.findViewById(R.id.unextendedPlayer_device_status);
        deviceStatus.setOnDisconnectionButtonClickListener(disconnectClickListener);

        deviceStatus.setDisconnectionEnabled(true);

        // rootView must be stored before insets are applied and the receiver registered, since
        // both read it.
        rootView = view;

        applyCachedInsets();

        registerInsetsReceiver();
    }

    /**
     * Does nothing until insets have been cached. Otherwise it applies them to rootView with zero
     * extra padding and the fixed flags shown.
     */
    private void applyCachedInsets() {
        if (InsetsHelper.getCachedInsets() != null) {
            Logger.d(TAG, "onViewCreated: Applying cached insets: " + InsetsHelper.getCachedInsets());
            InsetsHelper.applyInsets(rootView,
                    0, 0, 0, 0,
                    false, true, false, true, true);
        }
    }

    private void registerInsetsReceiver() {
        Logger.d(TAG, "onViewCreated: Unregistering receiver first");
        // Unregistering first keeps a repeated onViewCreated from registering the same receiver
        // twice.
        unregisterInsetsReceiver();
        Logger.d(TAG, "onViewCreated: Registering receiver for insets changed event");
        IntentFilter filter = new IntentFilter("tv.belsario.action.INSETS_CHANGED");
        BroadcastHelper.getInstance(rootView.getContext()).registerReceiver(insetsReceiver, filter);
    }

    /**
     * Works before or after the view exists: the flag covers later creation, and an existing
     * button is hidden at once.
     */
    public void hideExtendButton() {
        extendVisible = false;
        if (extendButton != null) {
            extendButton.setVisibility(View.GONE);
        }
    }

}
