/*
 * Fixes its content to a device list layout and sizes the sheet so that, when collapsed, it shows
 * at most 6.5 list rows. Below the list sit the header, phone row, help button and dismiss image.
 * An inner callback, added through addCallback, resizes the list and a blank counter-weight view
 * on every slide. The list grows as the sheet expands while the two views keep their combined
 * height. refreshSheet recomputes the peek height and replays the current resting offset; it runs
 * after setDevices, on insets changes and whenever the sheet collapses.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;

import tv.belsario.R;
import tv.belsario.repackaged.Device;
import tv.belsario.utils.Logger;

public class DeviceListBottomSheetView extends BottomSheetLayout {

    private static final String LOG_TAG = "DeviceListBottomSheet";

    /**
     * Half a row is part of the limit, so with seven or more devices a collapsed sheet shows a
     * partly cut row.
     */
    private static final float COLLAPSED_DEVICE_LIMIT = 6.5f;

    private View bottomSheetHeader;
    private DeviceListView deviceListView;
    private ListView listView;
    private View headerView2;
    private View localDeviceView;
    private View helpButton;

    /**
     * The blank view that is used to maintain the original height of the list when we're transition
     * between sheet states. This is used so that we can adjust the height when the sheet is moving
     * between states.
     */
    private View counterWeightView;
    private AppCompatImageView dismissImage;
    private LinearLayoutCompat contentContainer;

    /**
     * -1 means no override, and measureSheetHeight then uses the help button's own height. This
     * initializer and sheetCallback2 run after the base constructor returns but before this
     * constructor body, so both are ready when initPeekHeight runs.
     */
    private int helpButtonHeight = -1;

    public DeviceListBottomSheetView(Context context) {
        this(context, null);
    }

    public DeviceListBottomSheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceListBottomSheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls the base implementation directly because this class's override ignores it. The
        // base call also registers the insets receiver and calls the overridden settleSheet, which
        // collapses the sheet.
        super.setContentView(R.layout.vzb_view_device_list_bottom_sheet);

        bottomSheetHeader = getHeaderView();

        deviceListView = findViewById(R.id.device_list_view);
        headerView2 = deviceListView.getHeaderView();
        listView = deviceListView.getListView();
        // remove the divider from the DeviceListBottomSheetView
        listView.setDividerHeight(0);
        localDeviceView = deviceListView.getLocalDeviceView();
        helpButton = deviceListView.getHelpButton();

        counterWeightView = findViewById(R.id.bottom_sheet_counter_weight_view);

        dismissImage = findViewById(R.id.vzb_content_dismiss);

        contentContainer = findViewById(R.id.vzb_bottom_sheet_content_container);

        initPeekHeight();
    }

    @Override
    public void settleSheet() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Collapsed instead of the base class's expanded state, so the sheet first opens
                // at the peek height.
                DeviceListBottomSheetView.this.getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }, 100);
    }

    public void setDevices(ArrayList<Device> devices) {
        deviceListView.setDevices(devices);
        refreshSheet();
    }

    private float getCollapsedDeviceCount() {
        // Caps the row count at the limit: 3 devices give 3.0, and 10 devices give 6.5.
        return Math.min((float) deviceListView.getListItemCount(), COLLAPSED_DEVICE_LIMIT);
    }
    
    /**
     * Calculates the sum of the heights of the views in the bottom sheet when the given number of
     * list rows is shown.
     */
    private int measureSheetHeight(float rows) {
        // A measure spec of 0 is unspecified, so each view reports its natural size even before
        // layout; taking the larger of the laid-out and measured heights covers both cases.
        bottomSheetHeader.measure(0, 0);
        headerView2.measure(0, 0);
        localDeviceView.measure(0, 0);
        helpButton.measure(0, 0);
        dismissImage.measure(0, 0);

        int bottomSheetHeaderHeight = Math.max(bottomSheetHeader.getHeight(), bottomSheetHeader.getMeasuredHeight());
        int headerHeight = Math.max(headerView2.getHeight(), headerView2.getMeasuredHeight());
        int listViewHeight = (int) (deviceListView.getListViewItemHeight() * rows);
        int phoneViewHeight = Math.max(localDeviceView.getHeight(), localDeviceView.getMeasuredHeight());
        int helpButtonHeight = Math.max(helpButton.getHeight(), helpButton.getMeasuredHeight());
        int dismissImageHeight = Math.max(dismissImage.getHeight(), dismissImage.getMeasuredHeight());
        int bottomInset = contentContainer.getPaddingBottom();

        Logger.i(LOG_TAG, "bottomSheetHeaderHeight = " + bottomSheetHeaderHeight + "," +
                "headerHeight = " + headerHeight + "," +
                "listViewHeight = " + listViewHeight + "," +
                "phoneViewHeight = " + phoneViewHeight + "," +
                "helpButtonHeight = " + helpButtonHeight + "," +
                "mHelpButtonHeight = " + this.helpButtonHeight + "," +
                "dismissImageHeight = " + dismissImageHeight + ","+
                "bottomInset = " + bottomInset);

        // Example: header 60, list header 40, 6.5 rows of 100 px = 650, phone row 80, help button
        // 50, dismiss image 30 and bottom padding 24 sum to 934.
        int actualHelpButtonHeight = this.helpButtonHeight != -1 ? this.helpButtonHeight : helpButtonHeight;
        int height = bottomSheetHeaderHeight
                + headerHeight
                + listViewHeight
                + phoneViewHeight
                + actualHelpButtonHeight
                + dismissImageHeight + bottomInset;

        Logger.i(LOG_TAG, "Total Height = " + height);

        return height;
    }

    private int getRootViewHeight() {
        // Before the first layout, getHeight is still 0, so the available space computed from it
        // is negative and the counter is clamped to 0.
        measure(0, 0);
        return getHeight();
    }

    private String stateName(int newState) {
        String stateName;
        switch (newState) {
            case BottomSheetBehavior.STATE_DRAGGING: {
                stateName = "DRAGGING";
            }
            break;
            case BottomSheetBehavior.STATE_SETTLING: {
                stateName = "SETTLING";
            }
            break;
            case BottomSheetBehavior.STATE_EXPANDED: {
                stateName = "EXPANDED";
            }
            break;
            case BottomSheetBehavior.STATE_COLLAPSED: {
                stateName = "COLLAPSED";
            }
            break;
            case BottomSheetBehavior.STATE_HIDDEN: {
                stateName = "HIDDEN";
            }
            break;
            default:
                stateName = "UNKNOWN";
        }
        return stateName;
    }

    @Override
    protected void onInsetsChanged() {
        super.onInsetsChanged();
        refreshSheet();
    }

    public void refreshSheet() {
        refreshPeekHeight();

        final int bottomSheetState = getBottomSheetBehavior().getState();
        // Only resting states are replayed: expanded maps to offset 1 and collapsed to 0, so the
        // list and counter heights match the new device count without a drag.
        if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED || bottomSheetState == BottomSheetBehavior.STATE_COLLAPSED) {
            float slideOffset = bottomSheetState == BottomSheetBehavior.STATE_EXPANDED ? 1.0f : 0.0f;
            // Calls only the inner callback, so the dimmer alpha and layer refreshes of the base
            // callback are not repeated.
            sheetCallback2.onSlide(this, slideOffset);
        }
    }

    private void refreshPeekHeight() {
        int height = measureSheetHeight(getCollapsedDeviceCount());
        // A computed height of 0 leaves the previous peek height in place.
        if (height != 0) {
            getBottomSheetBehavior().setPeekHeight(height);
        }
        Logger.d(LOG_TAG, "RefreshPeekHeight: " + height);
    }

    private void initPeekHeight() {
        addCallback(sheetCallback2);
        Logger.i(LOG_TAG, "Refresh peek height");
        refreshPeekHeight();
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback2 = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            Logger.d(LOG_TAG, String.format("onStateChanged: %s", stateName(newState)));
            String stateName = stateName(newState);
            // Only COLLAPSED triggers a refresh; other states match no case and do nothing.
            switch (stateName) {
                case "COLLAPSED": {
                    refreshSheet();
                }
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            float minimumRowsToShow = Math.min(COLLAPSED_DEVICE_LIMIT, deviceListView.getListItemCount());
            int heightOfSheet = measureSheetHeight(minimumRowsToShow);
            // Height of this view minus the collapsed sheet height, the most the counter weight
            // may take.
            final int fullHeight = getRootViewHeight() - heightOfSheet;

            int listViewHeight = (int) (Math.min(deviceListView.getListItemCount(), minimumRowsToShow) * deviceListView.getListViewItemHeight());
            // The counter takes the height of the rows beyond the collapsed count, clamped between
            // 0 and the free space. With 10 devices of 100 px and the 6.5-row limit, the list gets
            // 650 and the counter 350 when 350 fits.
            int counterHeight = Math.max(0, Math.min((int) ((deviceListView.getListItemCount() - minimumRowsToShow) * deviceListView.getListViewItemHeight()) , fullHeight));

            // Moving toward expanded moves counter height to the list in proportion to the offset:
            // at 0.5 the counter drops to 175 and the list rises to 825, and at 1 all 350 moves.
            // Offsets at or below 0 keep the collapsed split.
            if (slideOffset > 0) {
                int shiftableHeight = counterHeight;
                int newCounterHeight = (int) (counterHeight - (shiftableHeight * slideOffset));
                int heightAmountToShift = shiftableHeight - newCounterHeight;
                listViewHeight += heightAmountToShift;
                counterHeight = newCounterHeight;
            }

            listView.getLayoutParams().height = listViewHeight;
            counterWeightView.getLayoutParams().height = counterHeight;

            // The changed layout params take effect only once each view is laid out again.
            listView.requestLayout();
            counterWeightView.requestLayout();
            Logger.v(LOG_TAG, "onSlide: " + slideOffset + ", list = " + listViewHeight + ", counter = " + counterHeight + ", availableSpace = " + fullHeight);
        }
    };

    @Override
    public void setContentView(int layoutResId) {
        // Disallow setting content view from super class.
    }

    public DeviceListView getDeviceListView() {
        return deviceListView;
    }

    /**
     * Only stores the override; sheet heights use it from the next refreshSheet onward.
     */
    public void setHelpButtonHeight(int helpButtonHeight) {
        this.helpButtonHeight = helpButtonHeight;
    }
}
