/*
 * Shows a device's icon and name, a status text and a disconnect button, all inflated from a
 * layout. The status text depends on two stored values, the connection state and whether video is
 * playing. Each setter stores its value and then rewrites the text, so the two may be called in
 * either order. The caller sets the button's listener and visibility.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.belsario.R;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceConnectionManager;
import tv.belsario.repackaged.UiUtils;

/** The screen a card is about, with its connection state and a disconnect button. */
public class DeviceStatusView extends LinearLayout {

    private final ImageView iconView;
    private final TextView nameView;
    private final TextView stateView;
    private final Button disconnectButton;
    /**
     * The stored state starts as DISCONNECTED, but the status text keeps the layout's own text
     * until setState or setIsPlayingVideo first runs.
     */
    private DeviceConnectionManager.ConnectionState state = DeviceConnectionManager.ConnectionState.DISCONNECTED;
    private boolean playingVideo;

    public DeviceStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vzb_view_device_status, this, true);
        iconView = findViewById(R.id.vzb_deviceStatus_icon);
        nameView = findViewById(R.id.vzb_deviceStatus_name);
        stateView = findViewById(R.id.vzb_deviceStatus_state);
        disconnectButton = findViewById(R.id.vzb_deviceStatus_disconnect);
    }

    /**
     * A null device clears the name but leaves the previous icon in place.
     */
    public void setDevice(Device device) {
        nameView.setText(device != null ? device.friendlyName : "");
        if (device != null) iconView.setImageResource(UiUtils.getDeviceIcon(device));
    }

    public void setState(DeviceConnectionManager.ConnectionState state) {
        this.state = state;
        updateState();
    }

    public void setIsPlayingVideo(boolean playingVideo) {
        this.playingVideo = playingVideo;
        updateState();
    }

    public void setOnDisconnectionButtonClickListener(View.OnClickListener listener) {
        disconnectButton.setOnClickListener(listener);
    }

    /**
     * Disabled means GONE, so the button also takes no room in the layout.
     */
    public void setDisconnectionEnabled(boolean enabled) {
        disconnectButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * The playing flag counts only when connected: SCREEN_CONNECTED with playingVideo true shows
     * the playing text. Both the launch-started and the connection-started states show connecting,
     * and every other state shows disconnected.
     */
    private void updateState() {
        int text;
        switch (state) {
            case SCREEN_CONNECTED:
                text = playingVideo ? R.string.vzb_device_status_playing : R.string.vzb_device_status_connected;
                break;
            case SCREEN_APP_LAUNCH_STARTED:
            case SCREEN_CONNECTION_STARTED:
                text = R.string.vzb_device_status_connecting;
                break;
            default:
                text = R.string.vzb_device_status_disconnected;
        }
        stateView.setText(text);
    }
}
