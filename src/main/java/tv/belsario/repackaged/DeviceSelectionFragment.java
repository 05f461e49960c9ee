/*
 * Shows the list of available devices with the requested or current video above it, and hands the
 * user's choice to the presenter. onViewCreated binds the views and picks smart-notification or
 * default titles from FeatureConfig. onResume and the presenter's list and status callbacks reload
 * the list from DeviceCache. A click on a device other than the local one first looks up its
 * ScreenDeviceConfig, and a non-empty launch-disabled message shows a dialog instead of selecting
 * the device.
 */
package tv.belsario.repackaged;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import tv.belsario.R;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.ui.presentations.views.DeviceListView;
import tv.belsario.ui.presentations.views.TitledImageView;

public class DeviceSelectionFragment extends BaseFragment<DeviceSelectionContract.Presenter>
        implements DeviceSelectionContract.View {


    private TitledImageView titledImage;

    private DeviceListView deviceListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.vzb_fragment_device_selection_smart_play, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on each creation of the fragment, including recreation after a configuration
        // change, so the open event is reported each time.
        MetricsReporter.reportDeviceSelectionOpened();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titledImage = (TitledImageView) view.findViewById(R.id.deviceSelection_titledImage);
        deviceListView = (DeviceListView) view.findViewById(R.id.vzb_deviceSelection_devicesListView);
        // deviceClickListener is a field initializer, so it is already set when this runs.
        deviceListView.setOnDeviceClickListener(deviceClickListener);
        deviceListView.setShowPhoneAsOption(true);
        // Phones show at most 2.5 rows, other devices 4.5.
        deviceListView.setMaxNumberOfVisibleRow(UiUtils.isPhone(getActivity()) ? 2.5f : 4.5f);

        DeviceSelectionContract.Presenter presenter = getPresenter();
        // With no presenter the default titles are used.
        if (presenter != null && presenter.getOptions().isFromSmartNotification) {
            setSmartPlayTitles();
        } else {
            setDefaultTitles();
        }
    }

    private void setDefaultTitles() {
        deviceListView.setTitleText(FeatureConfig.getInstance().getDeviceSelectionTitle());
        deviceListView.setSubTitleText(FeatureConfig.getInstance().getDeviceSelectionSubtitle());
    }

    private void setSmartPlayTitles() {
        deviceListView.setTitleText(FeatureConfig.getInstance().getSmartPlayTitle());
        deviceListView.setSubTitleText(FeatureConfig.getInstance().getSmartPlaySubtitle());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up device and video changes made while the fragment was paused.
        refreshDeviceList();
        updateHeader();
    }

    ////////////////////////////////////////////////
    //
    // DeviceSelectionContract.View INTERFACE
    //
    ////////////////////////////////////////////////

    @Override
    public void updateWifiState(int wifiState) {
    }

    @Override
    public void onWifiStatusChange() {
        Toast.makeText(getActivity(), "Implement on wifi status change", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeviceListChanged() {
        refreshDeviceList();
    }

    @Override
    public void onDeviceStatusChanged() {
        refreshDeviceList();
    }

    ////////////////////////////////////////////////
    ////////////////////////////////////////////////

    private void refreshDeviceList() {
        // deviceListView stays null until onViewCreated, so presenter callbacks that arrive
        // earlier are ignored.
        if (deviceListView != null) {
            deviceListView.setDevices(DeviceCache.getInstance().getDevices());
        }
    }

    private void updateHeader() {
        MediaItem2 videoRequested = CurrentVideoModel.getInstance().getRequestedVideo();
        MediaItem2 videoPlaying = CurrentVideoModel.getInstance().getCurrentVideo();
        // The requested video wins over the playing one; with neither, the header keeps whatever
        // it showed before.
        if (videoRequested != null) {
            titledImage.setTitle(videoRequested.getTitle());
            titledImage.setSubTitle(videoRequested.getSubtitle());
            titledImage.setImageUrl(videoRequested.getImageUrl());
        } else if (videoPlaying != null){
            titledImage.setTitle(videoPlaying.getTitle());
            titledImage.setSubTitle(videoPlaying.getSubtitle());
            titledImage.setImageUrl(videoPlaying.getImageUrl());
        }
    }

    private DeviceListView.OnDeviceClickListener deviceClickListener = new DeviceListView.OnDeviceClickListener() {
        @Override
        public void onDeviceClick(Device device) {

            DeviceSelectionContract.Presenter presenter = getPresenter();

            // Selecting the local device skips the config lookup and goes straight to the
            // presenter.
            if (!Device.getLocalDevice().equals(device)) {

                ScreenDeviceConfig deviceConfig = null;
                // Any exception here, including a null launch-disabled message failing isEmpty, is
                // only printed, and the device is then selected as if no message were set.
                try {
                    deviceConfig = ConfigManager.getInstance().getScreenDeviceConfig(device.getDeviceType().typeId);

                    // A non-empty message blocks the selection: the dialog is shown and the
                    // presenter is not told.
                    if (!deviceConfig.mLaunchDisabledErrorMessage.isEmpty()){
                        showLaunchDisabledDialog(device, deviceConfig.mLaunchDisabledErrorMessage);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (presenter != null) {
                presenter.onDeviceSelected(device);
            }

        }

        private void showLaunchDisabledDialog(Device device, String message){

            // The OK button has no listener, so it only dismisses the dialog; the title is the
            // device type's display name.
            new AlertDialog.Builder(getContext())
                    .setTitle(device.getDeviceType().displayName)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    };
}
