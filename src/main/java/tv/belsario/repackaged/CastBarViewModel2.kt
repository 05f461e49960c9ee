/*
 * Supplies the cast bar with two live values, the cast state from the session manager and the one
 * device to feature from the device cache, plus the title and subtitle text for each state.
 * `onStart` must run first: it subscribes to session changes and pushes the current state. It also
 * selects a device and re-selects it whenever the device-cache-changed broadcast arrives. `onStop`
 * removes the listener and unregisters the receiver. All updates use `postValue`, so listener and
 * receiver callbacks can come from any thread.
 */
package tv.belsario.repackaged

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import broadcast.BroadcastHelper
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.config.api.ConfigDBException
import tv.belsario.config.api.ConfigManager
import tv.belsario.config.api.ScreenDeviceConfig
import tv.belsario.utils.Logger

class CastBarViewModel2 : ViewModel(), SessionStateListener {

    private val logTag = "VZBSDK_CastBarLayoutViewModel"
    var sessionManager: BelsarioSessionManager? = null
    /**
     * This count is rewritten by each `refreshSelectedDevice` run and picks the single- or
     * multiple-device NOT_CONNECTED templates. It counts every allowed device, including
     * chromecast devices that the selection skips.
     */
    var selectedDeviceCount = 0

    private val stateMutable: MutableLiveData<CastDeviceState>
            = MutableLiveData()
    val state: LiveData<CastDeviceState>
            get() { return stateMutable }

    private val selectedDeviceMutable: MutableLiveData<Device>
            = MutableLiveData()
    val selectedDevice: LiveData<Device>
            get() { return selectedDeviceMutable }

    /**
     * Each broadcast with the device-cache-changed action reruns the device selection. The
     * receiver is registered in `startListening` and unregistered in `onStop`.
     */
    private val deviceChangedReceiver = object: android.content.BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Logger.d(logTag, "deviceChangedReceiver onReceive")
            refreshSelectedDevice()
        }
    }

    fun onStart(context: Context) {
        startListening(context)
    }

    fun onStop(context: Context) {

        Logger.d(logTag, "onStop")
        sessionManager?.removeSessionStateListener(this)

        BroadcastHelper
            .getInstance(context)
            .unregisterReceiver(deviceChangedReceiver)
    }

    /**
     * For example, 2 gives `CENTER_INSIDE`, and the layout's unset -1 falls to `FIT_CENTER`, the
     * same as 3.
     */
    fun scaleTypeFor(deviceIconScaleType: Int): ImageView.ScaleType {

        return when (deviceIconScaleType) {
            0 -> ImageView.ScaleType.CENTER
            1 -> ImageView.ScaleType.CENTER_CROP
            2 -> ImageView.ScaleType.CENTER_INSIDE
            3 -> ImageView.ScaleType.FIT_CENTER
            else -> ImageView.ScaleType.FIT_CENTER
        }
    }

    /**
     * If the state's config flag is off, this returns an empty string. For NOT_CONNECTED, the
     * `deviceInstance` argument fills the template. For CONNECTING and CONNECTED, the argument is
     * ignored and `ConnectionManager`'s selected device is used instead.
     */
    fun getTitle(
        state: CastDeviceState,
        deviceInstance: Device,
        context: Context): String {

        val deviceNameFormatter = DeviceNameFormatter(context)

        when (state) {
            CastDeviceState.NOT_CONNECTED -> {
                if ( !ConfigManager2.getInstance().isCardCastBarNotConnectedEnabled() ) {
                    return ""
                }

                var connectToTitle = "";
                // With a count of 1, the single-device template is used; with 3, the
                // multiple-device one. With 0, an empty template still goes through `enrichText`.
                if (selectedDeviceCount == 1) {
                    connectToTitle = ConfigManager2.getInstance().getCardCastBarNotConnectedSingleDeviceTitle()
                } else if (selectedDeviceCount > 1) {
                    connectToTitle = ConfigManager2.getInstance().getCardCastBarNotConnectedMultipleDeviceTitle()
                }

                return deviceNameFormatter.enrichText(connectToTitle, deviceInstance );
            }

            CastDeviceState.CONNECTING -> {

                if ( !ConfigManager2.getInstance().isCardCastBarConnectingEnabled() ) {
                    return ""
                }

                val connectingDevice = ConnectionManager.getInstance().getSelectedDevice();

                val connectingTitle = ConfigManager2.getInstance().getCardCastBarConnectingTitle()
                return deviceNameFormatter.enrichText(connectingTitle, connectingDevice  );
            }

            CastDeviceState.CONNECTED -> {

                if ( !ConfigManager2.getInstance().isCardCastBarConnectedEnabled() ) {
                    return ""
                }

                val connectedDevice = ConnectionManager.getInstance().getSelectedDevice();

                val connectedTitle = ConfigManager2.getInstance().getCardCastBarConnectedTitle();
                return deviceNameFormatter.enrichText(connectedTitle, connectedDevice);
            }

            CastDeviceState.NO_DEVICE_AVAILABLE, CastDeviceState.PLAYING -> {
                return ""
            }

        }
    }

    /**
     * This mirrors `getTitle` branch for branch, with the same flags and count rule, but reads the
     * subtitle templates.
     */
    fun getSubtitle(
        state: CastDeviceState,
        deviceInstance: Device,
        context: Context): String {

        val deviceNameFormatter = DeviceNameFormatter(context)

        when (state) {

            CastDeviceState.NOT_CONNECTED -> {

                if ( !ConfigManager2.getInstance().isCardCastBarNotConnectedEnabled() ) {
                    return ""
                }

                var connectToSubTitle = "";
                if (selectedDeviceCount == 1) {
                    connectToSubTitle = ConfigManager2.getInstance().getCardCastBarNotConnectedSingleDeviceSubTitle();
                } else if (selectedDeviceCount > 1) {
                    connectToSubTitle = ConfigManager2.getInstance().getCardCastBarNotConnectedMultipleDeviceSubTitle();
                }

                return deviceNameFormatter.enrichText(connectToSubTitle, deviceInstance);
            }

            CastDeviceState.CONNECTING -> {

                if ( !ConfigManager2.getInstance().isCardCastBarConnectingEnabled() ) {
                    return ""
                }

                val connectingDevice = ConnectionManager.getInstance().getSelectedDevice();
                val connectingSubTitle = ConfigManager2.getInstance().getCardCastBarConnectingSubTitle()
                return deviceNameFormatter.enrichText(connectingSubTitle, connectingDevice);
            }

            CastDeviceState.CONNECTED -> {
                if ( !ConfigManager2.getInstance().isCardCastBarConnectedEnabled() ) {
                    return ""
                }

                val connectedDevice = ConnectionManager.getInstance().getSelectedDevice();
                val connectedSubTitle = ConfigManager2.getInstance().getCardCastBarConnectedSubTitle();
                return deviceNameFormatter.enrichText(connectedSubTitle, connectedDevice);
            }

            CastDeviceState.NO_DEVICE_AVAILABLE, CastDeviceState.PLAYING -> {
                return ""
            }
        }
    }

    /**
     * The listener is added before the current state is read, so a change in between is still
     * delivered. With no session manager, the state becomes NO_DEVICE_AVAILABLE. Device selection
     * runs once now; after that it runs only when the broadcast arrives.
     */
    private fun startListening(context: Context) {

        Logger.d(logTag, "onStart")

        val sessionManager = BelsarioContext.getInstance().sessionManager
        this.sessionManager = sessionManager
        sessionManager?.addSessionStateListener(this)

        // Without a session manager the state is reported as "no device available" (1)
        onSessionStateChanged(sessionManager?.sessionState
            ?: 1)

        refreshSelectedDevice()

        BroadcastHelper
            .getInstance(context)
            .registerReceiver(deviceChangedReceiver, IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED"));

    }

    /**
     * This picks the allowed device with the lowest priority value, and on a tie the earlier
     * device wins. For example, priorities 3, 1, 1 select the second device. A device whose config
     * lookup throws `ConfigDBException` is logged and skipped.
     */
    private fun refreshSelectedDevice() {

        Logger.d(logTag, "selectDeviceToBeShownOnCastBar")

        var selectedDevice: Device? = null
        var priority = Int.MAX_VALUE
        selectedDeviceCount = DeviceCache.getInstance().getAllowedDeviceCount()

        if (selectedDeviceCount > 0) {

            val validDevices = DeviceCache.getInstance().getAllowedDevices()
            for (deviceInstance in validDevices) {

                try {
                    val screenDeviceConfig = ConfigManager.getInstance().getScreenDeviceConfig(deviceInstance.getDeviceInfo().deviceType)

                    // When the hide flag is set, chromecast devices can never be selected, even if
                    // they are the only allowed ones.
                    if (deviceInstance.getDeviceInfo().deviceType == "chromecast" && ConfigManager2.getInstance().shouldHideChromecastOnCastBar() == true) {
                        continue
                    }

                    // A missing screen config counts as priority 0. That beats any positive
                    // configured priority.
                    val priorityTmp = (screenDeviceConfig?.priority ?: 0 ?: 0)

                    if (priorityTmp < priority) {
                        selectedDevice = deviceInstance
                        priority = priorityTmp
                    }
                } catch (configDBException: ConfigDBException) {
                    Logger.e(logTag, "Config not fetched yet? $configDBException")
                }

            }
        }

        // When no device qualifies, only the state is posted. `selectedDevice` keeps its previous
        // value, so the layout's pair still holds the old device next to NO_DEVICE_AVAILABLE.
        if (selectedDevice != null) {
            this.selectedDeviceMutable.postValue(selectedDevice)
        } else {
            this.stateMutable.postValue(CastDeviceState.NO_DEVICE_AVAILABLE)
        }
    }

    /**
     * Codes outside 1..4 return without posting, so the last state stays in effect.
     */
    override fun onSessionStateChanged(sessionState: Int) {

        Logger.d(logTag, "onSessionStateChanged")

        // Session states: 1 no device available, 2 not connected, 3 connecting, 4 connected
        val newState = when (sessionState) {
            1 -> CastDeviceState.NO_DEVICE_AVAILABLE
            2 -> CastDeviceState.NOT_CONNECTED
            3 -> CastDeviceState.CONNECTING
            4 -> CastDeviceState.CONNECTED
            else -> return
        }

        stateMutable.postValue(newState)
    }

}
