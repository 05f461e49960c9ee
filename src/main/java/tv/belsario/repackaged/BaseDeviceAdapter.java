package tv.belsario.repackaged;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/** The base of the device list adapters: rows of devices in a list view. */
public abstract class BaseDeviceAdapter extends BaseAdapter {

    protected final int listItemResourceId;

    public BaseDeviceAdapter(Context context, ListView listView, ArrayList<Device> devices, int listItemResourceId) {
        this.listItemResourceId = listItemResourceId;
    }

    @Override
    public abstract Device getItem(int position);
}
