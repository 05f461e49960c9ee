/*
 * Shows the fallback screen for device selection, with a title, a body, an icon and a learn-more
 * button. The content is chosen each time the view is made visible. One set of strings and icon is
 * used when Environment reports a local network connection, and another when it does not. The
 * caller supplies the button's action through setOnButtonClickListener.
 */
package tv.belsario.ui.presentations.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.belsario.R;
import tv.belsario.environment.Environment;

public class BelsarioDeviceSelectionErrorView extends FrameLayout {

    private TextView titleView;
    private TextView bodyView;
    private BelsarioImageView iconView;
    private Button learnMoreButton;

    public BelsarioDeviceSelectionErrorView(Context context) {
        super(context);
        initViews(context);
    }

    public BelsarioDeviceSelectionErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BelsarioDeviceSelectionErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BelsarioDeviceSelectionErrorView(Context context, AttributeSet attrs, int defStyleAttr,
                                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {

        View v =
            View.inflate(context, R.layout.vzb_layout_device_list_error_fallback, this);
        titleView = (TextView) v.findViewById(R.id.vzb_deviceSelectionError_titleTextView);
        bodyView = (TextView) v.findViewById(R.id.vzb_deviceSelectionError_bodyTextView);
        iconView = (BelsarioImageView) v.findViewById(R.id.vzb_deviceSelectionError_iconView);
        learnMoreButton = (Button) v.findViewById(R.id.vzb_deviceSelectionError_learnMoreButton);
    }

    private void updateContent() {
        // Re-evaluated on every reveal, so the message matches the network state at that moment
        // rather than the state at inflation.
        if (Environment.isConnectedToLocalNetwork()) {
            // The content description gives accessibility services a name for the whole screen,
            // separate from the visible title.
            setContentDescription(getResources().getString(R.string.vzb_no_devices_screen));
            titleView.setText(getContext().getString(R.string.vzb_no_devices_title));
            bodyView.setText(getContext().getString(R.string.vzb_no_devices_body));
            iconView.setImageResource(R.drawable.vzb_ic_no_device);
        } else {
            setContentDescription(getResources().getString(R.string.vzb_no_wifi_screen));
            titleView.setText(getContext().getString(R.string.vzb_no_wifi_title));
            bodyView.setText(getContext().getString(R.string.vzb_no_wifi_body));
            iconView.setImageResource(R.drawable.vzb_ic_no_wifi);
        }
    }

    /**
     * Replaces any earlier listener on the button.
     */
    public void setOnButtonClickListener(OnClickListener clickListener) {
        learnMoreButton.setOnClickListener(clickListener);
    }

    @Override
    public void setVisibility(int visibility) {
        // The content is updated before the superclass call, so the view never appears with text
        // from an earlier network state. Hiding the view leaves the content as it is.
        if (visibility == VISIBLE) {
            updateContent();
        }
        super.setVisibility(visibility);
    }
}
