/*
 * Backs a device-picker ListView with a sorted list in which the active device, as reported by
 * ConnectionManager, is moved to the front. Each row is bound to one of six visual states, chosen
 * by comparing the row's device with ConnectionManager's current, active and pending devices and
 * its connection state. On each data change, notifyDataSetChanged measures a freshly built first
 * row and resizes or pads the list view before the base adapter refreshes. The Context and
 * ListView are held through weak references that every sizing and colouring step reads. Row
 * subviews are cached in a holder stored as the row's view tag.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

/**
 * Adapter for the list of devices, with the active device shown first
 */
public class DeviceListAdapter2 extends BaseDeviceAdapter {

    // MEMBERS
    //
    // ----------------------------------------------------------------------------------

    private ArrayList<Device> devices;
    /**
     * Weakly held, so each read can return null once the screen is gone; the size helpers then
     * fall back to phone and portrait behaviour.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<ListView> listViewRef;
    /**
     * Multiplier applied to the measured row height when the list overflows: 4.5 rows tall on
     * tablets, where four rows count as visible, so half of a fifth row is left showing.
     */
    private final float tabletScale = 4.5f;
    /**
     * Phone counterpart: 2.5 rows tall against two visible rows.
     */
    private final float phoneScale = 2.5f;


    // Helper that centralizes logic to determine what to do on power on
    private PowerOnManager deviceStatusHelper;


    // CONSTRUCTION
    //
    // ----------------------------------------------------------------------------------

    public DeviceListAdapter2(Context context, ListView listView, ArrayList<Device> devices, int ListItemResourceID) {
        // sortWithActiveFirst below sorts the same list object in place, so the caller's list is
        // reordered as well.
        super(context, listView, devices, ListItemResourceID);

        // store context in weak refercence
        this.contextRef = new WeakReference<>(context);
        // grab the listView
        this.listViewRef = new WeakReference<>(listView);
        // store the initial devices list
        this.devices = sortWithActiveFirst(devices);
        // init helper last to ensure context has already stored in weak reference
        this.deviceStatusHelper = new PowerOnManager(context);
    }

    /**
     * Sorts by Device's natural order, then moves the active device to index 0; a null list is
     * returned as null. Example: sorted [A, B, C] with C active becomes [C, A, B]. If sorting
     * throws, the failure is only logged and the list keeps whatever order it had. If the active
     * device is not in the list, only the sort applies.
     */
    protected ArrayList<Device> sortWithActiveFirst(ArrayList<Device> devices) {
        Device activeDevice = ConnectionManager.getInstance().getActiveDevice();
        if (devices != null) {
            try {
                Collections.sort(devices);
            }catch(Exception e) {
                Logger.w(getClass().getSimpleName(), e.getLocalizedMessage());
            }
            if (activeDevice != null) {
                // move the active device to the top of the list
                Iterator<Device> iterator = devices.iterator();
                while (iterator.hasNext()) {
                    // Matching uses equals, but the ConnectionManager instance is what gets
                    // inserted at the front.
                    if (iterator.next().equals(activeDevice)) {
                        // Removing through the iterator avoids a ConcurrentModificationException;
                        // the add below changes the list, so the loop must stop at once.
                        iterator.remove();
                        devices.add(0, activeDevice);
                        break;
                    }
                }
            }
        }
        return devices;
    }

    @Override
    public Device getItem(int position) {
        // Positions refer to the sorted order, so they shift whenever updateDevices resorts.
        return devices.get(position);
    }


    // ACCESSORS
    //
    // ----------------------------------------------------------------------------------

    private int getVisibleItemCount() {
        // Number of rows that fit before the list counts as overflowing; it falls back to the
        // phone value when the context is gone.
        return (contextRef.get() != null && UiUtils.isTablet(contextRef.get())) ? 4 : 2;
    }

    private float getScale() {
        return (contextRef.get() != null && UiUtils.isTablet(contextRef.get())) ? tabletScale : phoneScale;
    }

    private boolean isOverflowing() {
        // Example: three devices on a phone exceed the two visible rows, so the list overflows in
        // portrait.
        boolean hasOverflowCount = devices.size() > 0 && devices.size() > getVisibleItemCount();
        // A missing context counts as portrait, so overflow can still be applied.
        boolean isPortrait = this.contextRef.get() == null || UiUtils.isPortrait(this.contextRef.get());
        return hasOverflowCount && isPortrait;
    }

    private boolean shouldPadBottom() {
        // Extra bottom padding is used only for a tablet in landscape.
        return contextRef.get() != null && UiUtils.isTablet(contextRef.get()) && UiUtils.isLandscape(contextRef.get());
    }


    // MUTATORS
    //
    // ----------------------------------------------------------------------------------

    public void updateDevices(ArrayList<Device> devices) {
        // Replaces the list, then resizes and refreshes through the override below.
        this.devices = sortWithActiveFirst(devices);
        notifyDataSetChanged();
    }


    // BASE ADAPTER METHODS: getCount, getItem, getItemId, getView
    //
    // ----------------------------------------------------------------------------------

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not follow the device when the list is resorted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceViewHolder holder;
        // Connection state is read at bind time, so rows change only when the adapter is notified
        // again.
        final Device mDevice = devices.get(position);
        final Device pendingDevice = ConnectionManager.getInstance().getPendingDevice();
        final Device currentDevice = ConnectionManager.getInstance().getCurrentDevice();
        final Device activeDevice = ConnectionManager.getInstance().getActiveDevice();
        final DeviceConnectionManager.ConnectionState connectionState = ConnectionManager.getInstance().getConnectionState();

        if (convertView == null) {
            // attachToRoot is false because the ListView attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.vzb_layout_device_list_item, parent, false);

            holder = new DeviceViewHolder();
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.vzb_deviceListItem_iconView);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.vzb_deviceListItem_friendlyNameTextView);
            holder.subtitleView = (TextView) convertView
                    .findViewById(R.id.vzb_deviceListItem_deviceTypeTextView);
            holder.checkView = (ImageView) convertView
                    .findViewById(R.id.radio_select);
            holder.loadingBar = (ProgressBar) convertView
                    .findViewById(R.id.device_loadingBar);
            holder.turningOnBar = (ProgressBar) convertView
                    .findViewById(R.id.device_turningOn);
            holder.dividerView = convertView
                    .findViewById(R.id.divider);

            // Caches the holder so recycled rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        // A recycled row may have been disabled by the powered-off branch below, so verbose mode
        // re-enables it first.
        if (BelsarioContext.getInstance().isVerboseMode()) {
            holder.nameView.setEnabled(true);
        }

        holder.nameView.setText(mDevice.friendlyName);
        holder.subtitleView.setText(mDevice.getDeviceType().getDisplayName().toUpperCase());

        // The order of checks decides the state: current beats active, and active beats pending.
        // Current and active are compared by identity, while pending uses equals. A device that is
        // both current and active therefore shows as selected. The powered-off test applies only
        // to devices that matched none of these.
        if (mDevice == currentDevice) {
            // this is the current device
            holder.showSelected(mDevice);
        } else if (mDevice == activeDevice) {
            // active device that is not the current one, shown as inactive with switch
            holder.showInactiveWithSwitch(mDevice);
        } else if (connectionState == DeviceConnectionManager.ConnectionState.SCREEN_POWER_ON_STARTED && mDevice.equals(pendingDevice)) {
            // this is a device pending a screen power on, show power on state
            holder.showPoweringOn(mDevice);
        } else if (mDevice.isPoweredOff()) {
            // determine which powered off state to apply to the unselected device
            boolean canPowerOnDevice = deviceStatusHelper.canPowerOn(mDevice);
            // PowerOnManager decides whether a powered-off device gets the power-on control or the
            // plain inactive look.
            if (canPowerOnDevice) {
                // handle case where device is a power on devices
                holder.showPowerOnWithSwitch(mDevice);
            } else {
                // handle case where device is inactive
                holder.showInactive(mDevice);
            }

            if (BelsarioContext.getInstance().isVerboseMode()) {
                holder.nameView.setEnabled(false);
            }
        } else {
            holder.showActive(mDevice);
        }

        // Hides the divider on the last row. Example: with three devices, position 2 gives 2 + 1
        // == 3, so its divider is INVISIBLE.
        holder.dividerView.setVisibility(position + 1 == devices.size() ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void notifyDataSetChanged() {

        // no grow for verbose mode
        if (BelsarioContext.getInstance().isVerboseMode()) {
            // In verbose mode the list is refreshed without being resized.
            super.notifyDataSetChanged();
            return;
        }

        if (devices.isEmpty()) {
            // With no rows there is nothing to measure, so the size is left as it is.
            super.notifyDataSetChanged();
            return;
        }

        // Builds a throwaway row for position 0 only to measure it; the result is not added to the
        // list.
        View view = getView(0, null, listViewRef.get());
        // A measure spec of 0 is UNSPECIFIED in both dimensions, so the row reports its natural
        // height.
        view.measure(0, 0);
        int listItemHeight = view.getMeasuredHeight();
        // Requires the ListView to sit in a RelativeLayout; any other parent's params would fail
        // this cast.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listViewRef.get().getLayoutParams();

        if (isOverflowing()) {
            // Example: a 100 px row on a phone gives 250 px. lp is changed in place and is applied
            // by the requestLayout below.
            lp.height = (int) (listItemHeight * getScale());
            listViewRef.get().setPadding(0, 0, 0, 0);
        } else if (shouldPadBottom()) {
            // Adds one row's height of empty space below the list.
            listViewRef.get().setPadding(0, 0, 0, listItemHeight);
        } else {
            listViewRef.get().setPadding(0, 0, 0, 0);
            // When the list neither overflows nor needs padding, it goes back to wrapping its
            // content at full width.
            listViewRef.get().setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }

        listViewRef.get().requestLayout();
        super.notifyDataSetChanged();
    }


    /**
     * Caches one row's subviews. Each show method sets the icon, both text colours, the check
     * image and the visibility of both progress bars, so a recycled row takes on the new state.
     */
    private class DeviceViewHolder {

        private TextView nameView;
        private TextView subtitleView;
        private ImageView iconView;
        private ImageView checkView;
        private ProgressBar loadingBar;
        private ProgressBar turningOnBar;
        private View dividerView;

        // iconView
        private void setIconResource(int resId) {

            iconView.setImageResource(resId);
        }

        /**
         * Shows: device-colored label, filled checkbox, loader is gone
         */
        public void showSelected(Device device) {
            // Colours are resolved through the weakly held context, so these methods need the
            // context to still be alive.
            @ColorInt int selectedColor = ContextCompat.getColor(contextRef.get(), UiUtils.getDeviceColorSelector(device));
            @ColorInt int subtextColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            setIconResource(UiUtils.getDeviceIcon(device));
            nameView.setTextColor(selectedColor);
            subtitleView.setTextColor(subtextColor);
            checkView.setImageResource(R.drawable.vzb_ic_checkbox);
            // mutate keeps this colour filter from reaching other views that share the same
            // drawable state.
            checkView.getDrawable().mutate().setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
            loadingBar.setVisibility(View.GONE);
            turningOnBar.setVisibility(View.INVISIBLE);
        }

        /**
         * Shows: inactive with switch, radio empty check circle, loader is shown
         */
        public void showInactiveWithSwitch(Device device) {
            @ColorInt int normalColor = ContextCompat.getColor(contextRef.get(), UiUtils.getDeviceColorSelector(device));
            @ColorInt int subtextColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            @ColorInt int inactiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);
            setIconResource(UiUtils.getDeviceIcon(device));
            nameView.setTextColor(normalColor);
            subtitleView.setTextColor(subtextColor);
            checkView.setImageResource(R.drawable.vzb_ic_checkbox_inactive);
            checkView.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
            UiUtils.tintDrawable(contextRef.get(), checkView.getDrawable(), inactiveColor);
            // Only the active-but-not-current device shows the loading bar.
            loadingBar.setVisibility(View.VISIBLE);
            turningOnBar.setVisibility(View.INVISIBLE);
        }

        /**
         * Shows: inactive state, radio empty check circle, loader is gone
         */
        public void showInactive(Device device) {
            @ColorInt int inactiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);
            setIconResource(UiUtils.getDeviceIcon(device));
            nameView.setTextColor(inactiveColor);
            subtitleView.setTextColor(inactiveColor);
            checkView.setImageResource(R.drawable.vzb_ic_checkbox_inactive);
            checkView.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
            UiUtils.tintDrawable(contextRef.get(), checkView.getDrawable(), inactiveColor);
            loadingBar.setVisibility(View.GONE);
            turningOnBar.setVisibility(View.INVISIBLE);
        }

        /**
         * Shows: power on icon, loader is gone
         */
        public void showPowerOnWithSwitch(Device device) {
            @ColorInt int inactiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);
            @ColorInt int inactiveWithSwitchColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_with_switch_selector);
            @ColorInt int subtextColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            setIconResource(UiUtils.getDeviceIcon(device));
            nameView.setTextColor(inactiveWithSwitchColor);
            subtitleView.setTextColor(subtextColor);
            checkView.setImageResource(R.drawable.vzb_ic_tv_power_on);
            // The single-argument ImageView overload uses SRC_ATOP.
            checkView.setColorFilter(inactiveColor);
            UiUtils.tintDrawable(contextRef.get(), checkView.getDrawable(), inactiveWithSwitchColor);
            loadingBar.setVisibility(View.GONE);
            turningOnBar.setVisibility(View.INVISIBLE);
        }


        /**
         * Used only while the connection state is SCREEN_POWER_ON_STARTED and the row is the
         * pending device. It shows the turning-on bar in place of the loading bar, and its text
         * and icon are tinted from the device colour passed through withAlpha.
         */
        public void showPoweringOn(Device device) {
            @ColorInt int normalColor = ContextCompat.getColor(contextRef.get(), UiUtils.getDeviceColorSelector(device));
            setIconResource(UiUtils.getDeviceIcon(device));
            nameView.setTextColor(UiUtils.withAlpha(.58, normalColor));
            subtitleView.setTextColor(UiUtils.withAlpha(.58, normalColor));
            checkView.setImageResource(R.drawable.vzb_ic_tv_power_on);
            checkView.setColorFilter(UiUtils.withAlpha(.39, normalColor));
            loadingBar.setVisibility(View.GONE);
            turningOnBar.setVisibility(View.VISIBLE);
        }


        /**
         * Shows devices in the default state
         */
        public void showActive(Device device) {
            // Fallback for any powered-on device that is not current, active or pending.
            @ColorInt int activeColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_default_active_selector);
            @ColorInt int subtextColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_subtext_default);
            @ColorInt int inactiveColor = ContextCompat.getColor(contextRef.get(), R.color.vzb_device_inactive_selector);
            setIconResource(UiUtils.getDeviceIcon(device));
            nameView.setTextColor(activeColor);
            subtitleView.setTextColor(subtextColor);
            checkView.setImageResource(R.drawable.vzb_ic_checkbox_inactive);
            checkView.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_ATOP);
            UiUtils.tintDrawable(contextRef.get(), checkView.getDrawable(), inactiveColor);
            loadingBar.setVisibility(View.GONE);
            turningOnBar.setVisibility(View.INVISIBLE);
        }

    }

}
