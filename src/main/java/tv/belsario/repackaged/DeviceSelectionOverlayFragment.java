/*
 * Shows the cached device list as an overlay card and forwards the user's pick to the presenter.
 * Views are bound in onViewCreated. After that, onResume and the presenter's device and connection
 * signals all call refreshDeviceList, which reads the DeviceCache singleton and lets updateContent
 * switch between the empty state and the list state. Titles, subtitles and the help button come
 * from the FeatureConfig singleton. Before a pick is forwarded, the click listener checks the
 * device type's config for a launch-disabled message and shows it in a dialog instead.
 */
package tv.belsario.repackaged;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import tv.belsario.R;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.ui.presentations.views.BaseSheetLayout;
import tv.belsario.ui.presentations.views.DeviceListBottomSheetView;
import tv.belsario.ui.presentations.views.DeviceListView;
import tv.belsario.utils.Logger;

public class DeviceSelectionOverlayFragment extends CardOverlayFragment<DeviceSelectionContract.Presenter>
        implements DeviceSelectionContract.Card {

    private static final String TAG = "d1";

    private BaseSheetLayout overlayView;
    private DeviceListView deviceListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reported once per fragment creation, not once per view creation, so recreating the view
        // after a back-stack return does not count again.
        MetricsReporter.reportDeviceSelectionOpened();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.vzb_fragment_device_selection_cast_button_overlay, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so deviceListView is set here. Refreshing again picks
        // up cache changes that arrived while the fragment was paused.
        Logger.v(TAG,"External signal - onResume deviceCount = " + DeviceCache.getInstance().getDeviceCount());
        // Refresh the list when resuming.
        refreshDeviceList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The casts need the layout to hold these exact view types under these ids, or a
        // ClassCastException is thrown.
        overlayView = (BaseSheetLayout) view.findViewById(R.id.vzb_overlay_layout);
        deviceListView = (DeviceListView) view.findViewById(R.id.device_list_view);
        final String title = FeatureConfig.getInstance().getDeviceSelectionTitle();
        String noDevicesSubTitle = FeatureConfig.getInstance().getNoDevicesSubtitle();
        // These are only starting values. The onAllowedDevicesChanged call below goes through
        // updateContent and replaces them based on the current device count.
        deviceListView.setTitleText(title);
        deviceListView.setSubTitleText(noDevicesSubTitle);

        deviceListView.setOnDeviceClickListener(deviceClickListener);
        deviceListView.setShowPhoneAsOption(false);
        // Stays -1 when the fragment has no context. Otherwise the resource string must parse as a
        // float, such as "2.5" giving 2.5f, or parseFloat throws NumberFormatException.
        float numberOfRows = -1.0f;
        if (getContext() != null) {
            String numberOfRowsS = getContext().getResources().getString(R.string.vzb_device_selection_overlay_collapsed_device_count);
            numberOfRows =Float.parseFloat(numberOfRowsS);
        }
        deviceListView.setMaxNumberOfVisibleRow(numberOfRows);

        // Log and set the devices
        onAllowedDevicesChanged();

        // Text and click listener are attached only here, and only when shouldShowHelp is true.
        // updateContent later changes only the button's visibility.
        boolean shouldShowHelp = FeatureConfig.getInstance().shouldShowHelp();
        Logger.v(TAG, "View created - shouldShowHelp = " + shouldShowHelp);
        if (shouldShowHelp) {
            Button helpButton = deviceListView.getHelpButton();
            if (helpButton != null) {
                helpButton.setVisibility(View.VISIBLE);
                helpButton.setText(FeatureConfig.getInstance().getHelpButtonText());
                helpButton.setOnClickListener(helpClickListener);
            }
        }
    }


    private DeviceListView.OnDeviceClickListener deviceClickListener = new DeviceListView.OnDeviceClickListener() {
        @Override
        public void onDeviceClick(Device device) {

            DeviceSelectionContract.Presenter presenter = getPresenter();
            // The local device skips the disabled-message check and always goes straight to the
            // presenter.
            if( !Device.getLocalDevice().equals(device) ) {
                try {
                    // Any exception from the config lookup is printed and swallowed, so the click
                    // falls through to the presenter as if no message existed.
                    String disabledDeviceMessage = ConfigManager.getInstance().getScreenDeviceConfig(device.getDeviceInfo().deviceType).mLaunchDisabledErrorMessage;
                    // A non-empty message blocks the selection: the alert is shown and the
                    // presenter is never told.
                    if (!disabledDeviceMessage.isEmpty()) {
                        showAlertWithMessage(device, disabledDeviceMessage);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // When no presenter is attached, the click is dropped silently.
            if (presenter != null) {
                presenter.onDeviceSelected(device);
            }
        }

        // Titled with the device's friendly name. The OK button has a null listener, so it only
        // closes the dialog.
        private void showAlertWithMessage(final Device device, String disabledMessage) {
            new AlertDialog.Builder(getContext())
                    .setTitle(device.friendlyName)
                    .setMessage(disabledMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }

    };


    private View.OnClickListener helpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // A null view means there is no context to start the browser from, so the click does
            // nothing.
            if (view != null) {
                openHelpUrl(view.getContext());
            }
        }
    };

    private void openHelpUrl(Context context){
        // The metric is recorded before the URL is checked, so clicks with an empty URL or a null
        // context still count.
        MetricsReporter.reportHelpClicked();
        String helpURL= FeatureConfig.getInstance().getHelpUrl();
        // TextUtils.isEmpty covers both null and "", so a missing help URL launches nothing.
        if (!TextUtils.isEmpty(helpURL)) {
            try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpURL));
            if(context != null) {
                    context.startActivity(intent);
                }
            }catch (ActivityNotFoundException ex) {
                Logger.e( TAG, "Did not find a browser to launch helpURL");
            }
        }
    }

    // ------------------------------------------------
    // CardOverlayFragment
    // ------------------------------------------------

    @Override
    public String getCardId() {
        // A fixed identifier for this card. Changing it changes how the card is identified to the
        // overlay base class.
        return "CAST_ICON_DEVICE_SELECTION_OVERLAY_CARD";
    }

    // ------------------------------------------------
    // Implements DeviceSelectionContract.Card
    // ------------------------------------------------

    @Override
    public void setState(int state) {
        // ignore
    }

    @Override
    public void onAllowedDevicesChanged() {
        // Like the connection-status signal below, this funnels into refreshDeviceList and so into
        // updateContent.
        Logger.i(TAG,"External signal - Allowed device list changed with deviceCount = " + DeviceCache.getInstance().getDeviceCount());
        refreshDeviceList();
    }

    @Override
    public void onDeviceConnectionStatusChanged() {
        Logger.i(TAG,"External signal - Device connection status changed with deviceCount = " + DeviceCache.getInstance().getDeviceCount());

        refreshDeviceList();
    }

    @Override
    public void onWifiStateChanged() {
        Toast.makeText(getActivity(), "Handle Wifi State changed", Toast.LENGTH_SHORT).show();
    }


    // ------------------------------------------------
    // Private Methods
    // ------------------------------------------------

    private void refreshDeviceList() {
        // deviceListView is null until onViewCreated runs, so signals that arrive earlier are
        // ignored.
        if (deviceListView != null) {
            deviceListView.updateDevices(DeviceCache.getInstance().getDevices());
            updateContent();
        }
    }

    private void updateContent() {
        // A count of zero selects the empty state with the no-devices texts. Any other count
        // selects the list state, with the selection title and a blank subtitle.
        if (DeviceCache.getInstance().getDeviceCount() == 0) {
            final String noDevicesTitle = FeatureConfig.getInstance().getNoDevicesTitle();
            final String noDevicesSubTitle = FeatureConfig.getInstance().getNoDevicesSubtitle();

            Logger.v(TAG,"No available devices - noDevicesTitle = " + noDevicesTitle +
                            " noDevicesSubTitle = " + noDevicesSubTitle
                    );
            deviceListView.setTitleText(noDevicesTitle);
            deviceListView.setSubTitleText(noDevicesSubTitle);
            deviceListView.showNoDevices();


            boolean shouldShowHelp = FeatureConfig.getInstance().shouldShowHelp();
            Logger.v(TAG,"shouldShowHelp = " + shouldShowHelp);
            // In the empty state the help button is only ever made visible here, never hidden.
            if (shouldShowHelp) {
                Button helpButton = deviceListView.getHelpButton();
                if (helpButton != null) {
                    helpButton.setVisibility(View.VISIBLE);
                }
            }

        } else {
            final String title = FeatureConfig.getInstance().getDeviceSelectionTitle();

            deviceListView.setTitleText(title);
            deviceListView.setSubTitleText("");
            deviceListView.showDeviceList();

            boolean shouldShowHelpOnAvailableDevices = FeatureConfig.getInstance().shouldShowHelpOnAvailableDevices();
            Logger.v(TAG,"shouldShowHelpOnAvailableDevices = " + shouldShowHelpOnAvailableDevices);

            // With devices present, the button is hidden only when the flag is false. When the
            // flag is true, whatever visibility it already had is kept.
            if (!shouldShowHelpOnAvailableDevices) {
                Button helpButton = deviceListView.getHelpButton();
                if (helpButton != null) {
                    helpButton.setVisibility(View.GONE);
                }
            }
        }

        if (deviceListView != null) {
            // A bottom-sheet overlay takes the devices through setDevices. Any other layout gets
            // them through the list view's updateDevices again.
            if (overlayView instanceof DeviceListBottomSheetView) {
                ((DeviceListBottomSheetView) overlayView).setDevices(DeviceCache.getInstance().getDevices());
            } else {
                deviceListView.updateDevices(DeviceCache.getInstance().getDevices());
            }
        }
    }


}
