/*
 * Displays a placeholder device-list row while a device scan runs, rotating its icon and type
 * label through four device types. startScanning sets a countdown in seconds and posts a runnable
 * to a Handler bound to the thread that built the view. Each one-second tick decrements the count
 * and advances the display. When the count reaches zero, the caller's timeout runnable runs once.
 * stopScanning removes the pending tick, so no further updates or timeout callback follow.
 */
package tv.belsario.ui.presentations.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tv.belsario.R;
import tv.belsario.repackaged.DeviceType2;
import tv.belsario.utils.Logger;

public class BelsarioDeviceListScanningView extends FrameLayout {

    private final String tag =
        getClass().getSimpleName();

    private ImageView iconView;
    private TextView titleView;
    private TextView deviceTypeView;
    private ProgressBar loadingBar;
    private Handler handler;
    private int countdown;
    private Runnable timeoutRunnable;
    /**
     * Index of the next type to show. updateDisplay reads it and then advances it, wrapping from 3
     * back to 0.
     */
    private int iconIndex = 0;

    public BelsarioDeviceListScanningView(Context context) {
        super(context);
        initViews(context);
    }

    public BelsarioDeviceListScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BelsarioDeviceListScanningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BelsarioDeviceListScanningView(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Although declared after the constructors, this initializer runs before their bodies, so
     * initViews can already read it.
     */
    private DeviceType2[] scanTypes = new DeviceType2[]{
        DeviceType2.ROKU,
        DeviceType2.FIRETV,
        DeviceType2.CHROMECAST,
        DeviceType2.SAMSUNG
    };

    private void initViews(Context context) {
        View v = View.inflate(context, R.layout.vzb_layout_device_list_item, this);
        iconView = (ImageView) v.findViewById(R.id.vzb_deviceListItem_iconView);
        titleView = (TextView) v.findViewById(R.id.vzb_deviceListItem_friendlyNameTextView);
        deviceTypeView =
            (TextView) v.findViewById(R.id.vzb_deviceListItem_deviceTypeTextView);
        loadingBar = (ProgressBar) v.findViewById(R.id.device_loadingBar);
        // The visible spinner and the hidden divider turn the reused list-item layout into a
        // loading row.
        loadingBar.setVisibility(VISIBLE);
        findViewById(R.id.divider).setVisibility(INVISIBLE);
        handler = new Handler();
        // Shows the first type, ROKU, at once and moves the index on to the second type.
        updateDisplay(false);

    }

    private void updateDisplay(boolean animate) {
        DeviceType2 deviceType = scanTypes[iconIndex];
        // With four types the index goes 0, 1, 2, 3, 0, so the types repeat every four ticks.
        iconIndex = (iconIndex + 1) % (scanTypes.length);
        Drawable icon;
        switch (deviceType) {
            case FIRETV:
                icon = ContextCompat.getDrawable(getContext(),
                    R.drawable.vzb_ic_firetv_active);
                break;
            case CHROMECAST:
                icon = ContextCompat.getDrawable(getContext(),
                    R.drawable.vzb_ic_googlecast_active);
                break;
            case SAMSUNG:
                icon = ContextCompat
                    .getDrawable(getContext(), R.drawable.vzb_ic_samsung_active);
                break;
            // ROKU is handled by this default branch, as is any type not listed above.
            default:
                icon = ContextCompat
                    .getDrawable(getContext(), R.drawable.vzb_ic_roku_active);
                break;
        }

        iconView.setImageDrawable(icon);
        titleView.setText("Finding TV devices near you");
        deviceTypeView.setText(deviceType.getTypeName().toUpperCase());
        // When animated, the icon slides in from the top and the type label slides in from the
        // left, both over 500 ms.
        if (animate) {
            Animation iconAnim = AnimationUtils.loadAnimation(getContext(), R.anim
                .vzb_slide_in_top_down);
            iconAnim.setDuration(500);
            Animation testAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim
                .slide_in_left);
            testAnim.setDuration(500);
            iconView.startAnimation(iconAnim);
            deviceTypeView.startAnimation(testAnim);
        }
    }

    public void startScanning(long timeout) {
        setVisibility(VISIBLE);
        // Example: a timeout of 3 updates the display at 1 s and 2 s and runs the timeout callback
        // at 3 s. A timeout of 0 or 1 runs the callback at the first tick, after 1 s.
        countdown = (int) timeout;
        handler.postDelayed(countdownRunnable, 1000);
    }

    public void stopScanning() {
        handler.removeCallbacks(countdownRunnable);
        setVisibility(GONE);
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the countdown without running the timeout callback.
            if (getContext() == null) {
                return;
            }
            countdown--;
            Logger.d(tag, "Scanning devices countdown=" + countdown);
            if (countdown > 0) {
                updateDisplay(false);
                // Rescheduled only while time remains, so the ticks stop once the callback has
                // run.
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                Runnable timeoutRunnable = BelsarioDeviceListScanningView
                    .this.timeoutRunnable;
                if (timeoutRunnable != null) {
                    timeoutRunnable.run();
                }

            }
        }
    };


    public void setTimeoutOnFinishedRunnable(Runnable runnable) {
        timeoutRunnable = runnable;
    }
}
