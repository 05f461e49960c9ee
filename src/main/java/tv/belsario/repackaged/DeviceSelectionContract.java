package tv.belsario.repackaged;

import tv.belsario.api.SmartPlayOptions;

/** The device selection card and the step that presents it. */
public interface DeviceSelectionContract {

    interface Presenter extends CardListener {
        /** The options of the request the device is picked for. */
        SmartPlayOptions getOptions();

        void onDeviceSelected(Device device);
    }

    /** The presenter as the selection workflows write it. */
    interface Listener extends Presenter {
        SmartPlayOptions getPlayOptions();

        void onPlaybackReset();

        @Override
        default SmartPlayOptions getOptions() {
            return getPlayOptions();
        }
    }

    interface Card extends CardFragmentHolder<Presenter> {
        /** The overlay cards follow the device list through these; the interstitial ones as Views. */
        default void setState(int state) {
        }

        default void onAllowedDevicesChanged() {
        }

        default void onDeviceConnectionStatusChanged() {
        }

        default void onWifiStateChanged() {
        }
    }

    /** A card that follows the device list and the network. */
    interface View extends Card {
        void updateWifiState(int wifiState);

        void onWifiStatusChange();

        void onDeviceListChanged();

        void onDeviceStatusChanged();
    }
}
