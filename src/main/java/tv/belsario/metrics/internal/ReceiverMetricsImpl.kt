/*
 * Fills the shared metrics properties for the screen device, which identifies itself as androidtv.
 * Static device details come from the configuration and the build info when default properties are
 * populated. The ad-tracking flag and identifier are read from the session model each time dynamic
 * properties are refreshed. Both overrides run the base class step first and then add their values
 * to the same baseProperties object.
 */
package tv.belsario.metrics.internal

import android.content.Context
import android.os.Build
import org.json.JSONException
import tv.belsario.config.api.ConfigManager
import tv.belsario.metrics.MetricsProperties.Key
import tv.belsario.utils.Logger
import tv.belsario.utils.model.session.app.AppSessionModel

class ReceiverMetricsImpl(context: Context) : BaseMetricsImpl(context) {
    override fun getDeviceType(): String {
        return "androidtv"
    }

    override fun populateDefaultProperties(configManager: ConfigManager) {
        super.populateDefaultProperties(configManager)
        try {
            val baseProperties = baseProperties
            baseProperties.put(
                Key.SCREEN_DEVICE_TYPE.toString(),
                configManager.deviceType
            )
            baseProperties.put(Key.SCREEN_DEVICE_ID.toString(), configManager.deviceID)
            baseProperties.put(Key.SCREEN_DEVICE_MAKE.toString(), Build.MANUFACTURER)
            baseProperties.put(Key.SCREEN_DEVICE_MODEL.toString(), Build.MODEL)
        } catch (e: JSONException) {
            Logger.e("BaseMetricsImpl", "Error populating default metrics properties: ", e)
        }
    }

    /**
     * The device type from getDeviceType selects the session entry for the ad-tracking flag and
     * the identifier. Any error while storing them is logged and not rethrown.
     */
    override fun populateDynamicProperties() {
        super.populateDynamicProperties()
        val deviceType = getDeviceType()
        val limitAdTracking = AppSessionModel.getInstance().getLimitAdTracking(deviceType)
        val idfa = AppSessionModel.getInstance().getDeviceIDFAWithUpperCase(deviceType)
        try {
            val properties = baseProperties
            properties.put(Key.SCREEN_LIMIT_AD_TRACKING.toString(), limitAdTracking)
            properties.put(Key.SCREEN_IDFA.toString(), idfa)
        } catch (e: Exception) {
            Logger.e("BaseMetricsImpl", "Error adding idfa", e)
        }
    }

}
