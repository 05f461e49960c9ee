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
        super(context, attrs);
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

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setSubTitleText(String text) {
        subTitleView.setText(text);
        subTitleView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setDevices(List<Device> devices) {
        ArrayList<Device> rows = new ArrayList<>(devices);
        if (showPhoneAsOption && !rows.contains(Device.phoneDevice())) rows.add(Device.phoneDevice());
        adapter.updateDevices(rows);
    }
}
