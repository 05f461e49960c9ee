/*
 * Adapts the device cache's allowed devices to the home discovery API. getDevices converts each
 * cached entry into a HomeDevice, and while subscribed, each local broadcast of the cache-changed
 * action tells discovery listeners to re-read the list.
 */
package tv.belsario.repackaged

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import tv.belsario.homeos.discovery.HomeDevice
import tv.belsario.homeos.discovery.HomeDeviceType
import tv.belsario.homeos.discovery.HomeDiscoveryCommon

/**
 * HomeDiscoveryCommon impl based on DeviceCache's allowed device list
 */
class DeviceCacheDiscovery(context: Context) : HomeDiscoveryCommon() {
    /**
     * The application context is kept so the broadcast registration does not hold on to the
     * caller's context, for example an Activity.
     */
    private val appContext = context.applicationContext

    override fun getDevices(): List<HomeDevice> {
        return DeviceCache.getInstance().allowedDeviceList.map {
            HomeDevice(
                it.uniqueDeviceId,
                it.friendlyName,
                it.modelName,
                it.modelNumber,
                it.manufacturer,
                HomeDeviceType.ofValue(it.deviceType.configName))
        }.toList()
    }

    override fun subscribe() {
        LocalBroadcastManager.getInstance(appContext).registerReceiver(
            cacheReceiver,
            IntentFilter("tv.belsario.action.DEVICE_CACHE_CHANGED")
        )
    }

    /**
     * Unregistering only works because subscribe registered this same cacheReceiver instance.
     */
    override fun unsubscribe() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(cacheReceiver)
    }

    /**
     * Although declared below subscribe, this initializer runs during construction, so the
     * receiver exists before any subscribe call.
     */
    private val cacheReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The intent's contents are ignored; listeners are expected to call getDevices again.
            notifyDiscoveryListeners()
        }
    }
}
