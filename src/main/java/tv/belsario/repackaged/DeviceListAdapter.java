/*
 * Adds no behaviour of its own; it makes DeviceListAdapter2 available under this name and passes
 * every constructor argument straight through.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

public class DeviceListAdapter extends DeviceListAdapter2 {

	public DeviceListAdapter(Context context, ListView deviceList, ArrayList<Device> devices,
			int belsarioId) {
		super(context, deviceList, devices, belsarioId);
	}
}
