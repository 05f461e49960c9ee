/*
 * Fills the shared metrics properties for the handheld sender, which reports itself as android. It
 * writes under the REMOTE_, IDFA and IDFV keys rather than the SCREEN_ keys the receiver uses.
 * Both overrides call the base class first and then add to the same baseProperties object.
 */
package tv.belsario.metrics.internal

import android.content.Context
import android.os.Build
import org.json.JSONException
import tv.belsario.config.api.ConfigManager
import tv.belsario.metrics.MetricsProperties.Key
import tv.belsario.utils.Logger
import tv.belsario.utils.model.session.app.AppSessionModel
import java.util.Locale

class SenderMetricsImpl(context: Context) : BaseMetricsImpl(context) {

    override fun getDeviceType(): String {
         return "android"
     }

     override fun populateDefaultProperties(configManager: ConfigManager) {
         super.populateDefaultProperties(configManager)
         try {
             val baseProperties = baseProperties
             baseProperties.put(Key.REMOTE_DEVICE_TYPE.toString(), "Android")
             // IDFV is read from the ConfigManager singleton rather than from the configManager
             // argument, while REMOTE_DEVICE_ID uses the argument.
             baseProperties.put(Key.IDFV.toString(), ConfigManager.getInstance().deviceID)
             baseProperties.put(Key.REMOTE_DEVICE_ID.toString(), configManager.deviceID)
             baseProperties.put(Key.REMOTE_DEVICE_MAKE.toString(), Build.MANUFACTURER)
             baseProperties.put(Key.REMOTE_DEVICE_MODEL.toString(), Build.MODEL)
         } catch (e: JSONException) {
             Logger.e("BaseMetricsImpl", "Error populating default metrics properties: ", e)
         }
     }

     override fun populateDynamicProperties() {
         super.populateDynamicProperties()
         val deviceType = getDeviceType()
         val limitAdTracking = AppSessionModel.getInstance().getLimitAdTracking(deviceType)
         // Uppercasing with Locale.ROOT keeps the identifier independent of the device language,
         // for example avoiding the dotless-i mapping of a Turkish locale.
         val idfa = AppSessionModel.getInstance().getDeviceIDFA(deviceType).uppercase(Locale.ROOT)
         try {
             val properties = baseProperties
             properties.put(Key.REMOTE_LIMIT_AD_TRACKING.toString(), limitAdTracking)
             properties.put(Key.IDFA.toString(), idfa)
         } catch (e: Exception) {
             Logger.e("BaseMetricsImpl", "Error adding idfa")
         }
     }

}
