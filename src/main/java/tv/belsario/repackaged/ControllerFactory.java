/*
 * Picks the adapter class for a device list row from the configured workflow type and the form
 * factor, and passes the same four arguments to whichever adapter it builds.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

import tv.belsario.api.LayoutsConfig;

public class ControllerFactory {

    public static BaseDeviceAdapter createController(Context context,
                                                     ListView parent,
                                                     ArrayList<Device> deviceListView,
                                                     int itemIndex) {
        boolean phone = UiUtils.isPhone(context);

        LayoutsConfig.WorkflowType type = ServiceManager.getLayoutsConfig().getWorkflowType();

        // equals is called on the constant, so a null workflow type falls through to the
        // form-factor branch instead of throwing.
        if (LayoutsConfig.WorkflowType.CHROMECAST.equals(type)) {
            return new ChromecastDeviceAdapter(context, parent, deviceListView, itemIndex);
        }

        // The isPhone result only affects the choice when the workflow is not CHROMECAST.
        return phone ? new TabletDeviceAdapter(context, parent, deviceListView, itemIndex) :
                new DeviceListAdapter(context, parent, deviceListView, itemIndex);
    }
}
