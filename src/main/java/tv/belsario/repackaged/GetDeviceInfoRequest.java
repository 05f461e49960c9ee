package tv.belsario.repackaged;

import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.SuccessBlock;

/** The screen picked to install on, as a SuccessBlock (unsuccessful when none is picked). */
public class GetDeviceInfoRequest extends Command<Object> {

    @Override
    protected void action(ICommandCallback<Object> callback) {
        Device device = ConnectionManager.getInstance().getSelectedDevice();
        callback.onSuccess(new SuccessBlock(device != null && !device.equals(Device.none()), device));
    }
}
