/*
 * Starts Home flows on Android. startFlow checks that the SDK is active and that the options carry
 * an Activity, then sends the CAST type to selectDeviceFlow and ignores every other type.
 * selectDeviceFlow acts only while no device is current or connecting. In that case it pushes the
 * requested state to the shared UI controller. For SELECT_DEVICE with a cached device, it also
 * pins the auto-selector to that device before showing the cast icon.
 */
package tv.belsario.repackaged

import android.app.Activity
import tv.belsario.api.BelsarioContext
import tv.belsario.homeos.discovery.HomeDevice
import tv.belsario.homeos.flows.HomeFlowOptions
import tv.belsario.homeos.flows.HomeFlowState
import tv.belsario.homeos.flows.HomeFlowType
import tv.belsario.homeos.flows.HomeFlows
import tv.belsario.utils.Logger

class HomeFlowsAndroidImpl : HomeFlows() {

    companion object {
        private const val TAG = "HomeFlowsAndroidImpl"
    }

    /**
     * Scans the DeviceCache in order and returns the first entry whose id equals the requested
     * deviceId. Returns null for a null input or when nothing matches.
     */
    private fun findFlowForDevice(device: HomeDevice?): Device? {
        if (device == null) {
            return null
        }

        var selectedDevice: Device? = null
        val devices = DeviceCache.getInstance().getDevices()
        for (dc in devices) {
            if (dc.id == device.deviceId) {
                selectedDevice = dc
                break
            }
        }

        return selectedDevice
    }

    private fun selectDeviceFlow(activity: Activity, flowState: HomeFlowState, options: HomeFlowOptions) {
        // A device counts as selected while one is current or a connection is in progress; in
        // either case the flow only logs and changes nothing.
        val isDeviceSelected = (ConnectionManager.getInstance().getCurrentDevice() != null
                || ConnectionManager.getInstance().isConnecting())
        if (!isDeviceSelected) {
            val activityListener = ActivityTracker.getInstance().getActivityListener()
            val uiController = activityListener.uiController
            uiController.setFlowState(flowState)

            if (flowState == HomeFlowState.SELECT_DEVICE) {
                options.device?.let {
                    val deviceClient = findFlowForDevice(it)
                    deviceClient?.let {
                        val deviceSelector = uiController.getDeviceSelector()
                        // This is reached only when the requested device was found in the cache.
                        // The selector switches to that single device, and the connection state is
                        // set to DISCONNECTED with no error.
                        deviceSelector.setPolicy(DeviceAutoSelector.AutoSelectPolicy.SpecificDeviceInstance, false)
                        deviceSelector.setSpecificDevice(deviceClient)
                        ConnectionManager.getInstance().setConnectionState(DeviceConnectionManager.ConnectionState.DISCONNECTED, null)
                    }
                }
            }

            activityListener.showCastIcon(activity)
        } else {
            Logger.e(TAG,"VZBSDK: selectDevice - device is already selected.")
        }
    }

    override fun startFlow(type: HomeFlowType,
                           state: HomeFlowState,
                           options: HomeFlowOptions) {
        if (!BelsarioContext.getInstance().isSdkActive) {
            Logger.i(TAG, "startFlow invoked while SDK was inactive")
            return
        }

        // The as? cast yields null for a null or non-Activity context, and startFlow then logs and
        // returns without starting anything.
        val activity = options.getContext() as? Activity
        if (activity == null) {
            Logger.e(TAG,"VZBSDK: startFlow - must have valid Activity context")
            return
        }

        when (type) {
            HomeFlowType.CAST -> selectDeviceFlow(activity, state, options)
            else -> {}
        }
    }
}
