/*
 * Shows the presenter's devices in a card and lets the user pick one. The header text comes from
 * FeatureConfig and depends on the state of a lone device's controller. Device updates from the
 * presenter are always stored, but they are drawn only when nothing was held before or state is 3
 * or 4. onStateChanged into 3 or 4 redraws the stored list. Metrics are seeded with the
 * presenter's device in onCreate, and user actions are reported together with the stored devices.
 */
package tv.belsario.repackaged

import android.os.Bundle
import android.view.View
import android.widget.TextView
import java.util.Collections
import tv.belsario.R
import tv.belsario.ui.presentations.views.DeviceListView
import tv.belsario.ui.presentations.views.MultiDeviceSmartInstallView
import tv.belsario.utils.Logger

internal class MultiDeviceSmartInstallCardOverlayFragment :
    CardOverlayFragment<SmartInstallContract.MultiDeviceSmartInstallPresenter>(),
    SmartInstallContract.MultiDeviceSmartInstallCardView {


    companion object MultiDeviceCompanion {
        private const val logTag = "MultiDeviceSmartInstallCardOverlayFragment"
    }

    private var multiDeviceView: MultiDeviceSmartInstallView? = null
    private var devices: List<Device> = emptyList()
    /**
     * The state starts at 5, which is neither 3 nor 4. So in bottom-sheet mode an update is drawn
     * only while no devices are held, until onStateChanged supplies 3 or 4.
     */
    private var state = 5


    private fun onDeviceSelected(deviceInstance: Device) {
        val presenter = getPresenter()
        presenter?.selectDevice(deviceInstance)

        trackUserAction("USER_SELECTED_DEVICE")
    }

    private fun updateHeader(devices: List<Device>) {
        val uiConfig = FeatureConfig.getInstance()
        var title = uiConfig.getDefaultTitle().toString()
        var subtitle = uiConfig.getDefaultSubtitle()

        // Only a single device customises the header. A paused controller selects the paused
        // texts, any other non-null controller selects the connected texts, and a null controller
        // keeps the defaults. Zero or several devices always show the defaults without enrichment.
        if (devices.size == 1) {
            val device = devices[0]
            val controller = device.controller
            if (controller?.isPaused() == true) {
                title = uiConfig.getPausedTitle()
                subtitle = uiConfig.getPausedSubtitle()
            } else if (controller != null) {
                title = uiConfig.getConnectedTitle()
                subtitle = uiConfig.getConnectedSubtitle()
            }
            // Enrichment is skipped when the fragment has no context, which leaves the config
            // texts as they are.
            this.context?.let { DeviceNameFormatter(it) }?.let {
                title = it.enrichText(title, device)
                subtitle = it.enrichText(subtitle.toString(), device)
            }
        }

        multiDeviceView?.headerStackView?.let { container ->
            container.titleTextView.text = title
            container.subTitleTextView.setText(subtitle, TextView.BufferType.SPANNABLE)
        }
    }

    private val deviceClickListener = DeviceListView.OnDeviceClickListener { deviceInstance ->
        onDeviceSelected(deviceInstance)
    }

    private fun bindListeners() {
        multiDeviceView?.deviceListView?.setOnDeviceClickListener(deviceClickListener)

        // The condition reads the previously held list before the assignment below replaces it.
        // Either way the new list is stored for a later onStateChanged. Because an empty update
        // leaves devices empty, the next update is drawn as well.
        getPresenter()?.setOnDevicesUpdatedListener { list ->
            if (this@MultiDeviceSmartInstallCardOverlayFragment.devices.isEmpty() ||
                state == 3 || state == 4
            ) {
                updateDeviceList(list)
            }
            this@MultiDeviceSmartInstallCardOverlayFragment.devices = list
        }
    }

    private fun updateDeviceList(devices: List<Device>) {
        Logger.v(logTag, "Received updated devices, list = $devices")
        // When onStateChanged arrives before onViewCreated finds the view, nothing is drawn, but
        // the list stays in devices.
        if (multiDeviceView != null) {
            updateHeader(devices)
            multiDeviceView?.deviceListView?.updateDevices(devices)
        }
    }

    override fun onStateChanged(newState: Int) {
        state = newState
        if (newState == 3 || newState == 4) {
            // Entering state 3 or 4 draws the latest stored list, including updates that were only
            // stored while in another state.
            updateDeviceList(devices.toList())
        }
    }

    override fun getCardId(): String {
        return "MULTI_DEVICE_SMART_INSTALL_OVERLAY_CARD"
    }

    override fun trackUserAction(userAction: String) {
        MetricsReporter.logUserAction(getCardId(), userAction, devices)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Metrics start with the presenter's one device, or with an empty list when there is no
        // presenter.
        val cardCoordinator = getPresenter()
        if (cardCoordinator != null) {
            MetricsReporter.setDevices(Collections.singletonList(cardCoordinator.getDevice()))
        } else {
            MetricsReporter.setDevices(emptyList())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentLayout(R.layout.vzb_fragment_multi_device_smart_install)
        multiDeviceView = view.findViewById(R.id.vzb_multi_device_smart_install_view)

        // Outside bottom-sheet mode the state is set to 3, so every device update is drawn at
        // once. Listeners are bound only after multiDeviceView has been looked up.
        if (!isBottomSheetMode()) {
            state = 3
        }
        //
        // Attach all the listeners
        //
        bindListeners()
    }
}
