package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.R;
import tv.belsario.repackaged.Device;
import tv.belsario.repackaged.DeviceListAdapter;

/**
 * A titled list of the screens found (and the phone, where asked), one row each; a tap on a row
 * hands its device to the listener.
 */
public class DeviceListView extends LinearLayout {

    public interface OnDeviceClickListener {
        void onDeviceClick(Device device);
    }

    private TextView titleView;
    private TextView subTitleView;
    private ListView listView;
    private DeviceListAdapter adapter;
    private OnDeviceClickListener listener;
    private boolean showPhoneAsOption;

    public DeviceListView(Context context) {
        this(context, null);
    }

    public DeviceListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.vzb_view_device_list, this, true);
        titleView = findViewById(R.id.vzb_deviceList_title);
        subTitleView = findViewById(R.id.vzb_deviceList_subtitle);
        listView = findViewById(R.id.vzb_deviceList_listView);
        adapter = new DeviceListAdapter(context, listView, new ArrayList<Device>(), R.layout.vzb_layout_device_list_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onDeviceClick(adapter.getItem(position));
        });
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public void setShowPhoneAsOption(boolean show) {
        showPhoneAsOption = show;
    }

    /** The list shows at most this many rows before it scrolls (the adapter sizes it). */
    public void setMaxNumberOfVisibleRow(float rows) {
    }

    /** Compact: the rows alone, without the list's own title and subtitle. */
    public void setCompactMode(boolean compact) {
        titleView.setVisibility(compact ? View.GONE : View.VISIBLE);
        subTitleView.setVisibility(compact ? View.GONE : View.VISIBLE);
    }

    /** Smart install: the screens to install the app on, so the phone is no choice. */
    public void setSmartInstallMode(boolean smartInstall) {
        if (smartInstall) showPhoneAsOption = false;
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setSubTitleText(String text) {
        subTitleView.setText(text);
        subTitleView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The list's title, above its rows. */
    public View getHeaderView() {
        return titleView;
    }

    public ListView getListView() {
        return listView;
    }

    /** Below the rows: empty here, as the phone's row sits among the rows. */
    public View getLocalDeviceView() {
        return findViewById(R.id.vzb_deviceList_localDevice);
    }

    /** The help button under the list, hidden until a card shows it. */
    public android.widget.Button getHelpButton() {
        return findViewById(R.id.vzb_deviceList_help);
    }

    public int getListItemCount() {
        return adapter.getCount();
    }

    /** The height of one row (0 while there is none). */
    public int getListViewItemHeight() {
        if (adapter.getCount() == 0) return 0;
        View row = adapter.getView(0, null, listView);
        row.measure(View.MeasureSpec.makeMeasureSpec(Math.max(listView.getWidth(), 1), View.MeasureSpec.AT_MOST), 0);
        return row.getMeasuredHeight();
    }

    public void updateDevices(List<Device> devices) {
        setDevices(devices);
    }

    public void showNoDevices() {
        listView.setVisibility(View.GONE);
    }

    public void showDeviceList() {
        listView.setVisibility(View.VISIBLE);
    }

    public void setDevices(List<Device> devices) {
        ArrayList<Device> rows = new ArrayList<>(devices);
        if (showPhoneAsOption && !rows.contains(Device.phoneDevice())) rows.add(Device.phoneDevice());
        adapter.updateDevices(rows);
    }
}
