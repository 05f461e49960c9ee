package tv.belsario.repackaged;

import java.util.List;

/**
 * The smart install card of the SDK's UI (the screens to install the receiver app on) and the step
 * that presents it.
 */
public interface SmartInstallContract {

    /** Told the screens the card lists whenever they change. */
    interface OnDevicesUpdatedListener {
        void onDevicesUpdated(List<Device> devices);
    }

    interface MultiDeviceSmartInstallPresenter extends CardListener {
        /** The user picked a screen to install on. */
        void selectDevice(Device device);

        /** The screen the step is about, if one. */
        Device getDevice();

        void setOnDevicesUpdatedListener(OnDevicesUpdatedListener listener);
    }

    interface MultiDeviceSmartInstallCardView extends CardFragmentHolder<MultiDeviceSmartInstallPresenter> {
        /** The step's state: 3 and 4 show each new list at once. */
        void onStateChanged(int newState);
    }
}
