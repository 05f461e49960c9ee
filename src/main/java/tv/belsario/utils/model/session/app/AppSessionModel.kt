/*
 * A single shared instance that answers advertising-id questions from
 * AndroidCacheAdvertisingIdClient; each call reads the same cached values whatever deviceType is.
 */
package tv.belsario.utils.model.session.app

import tv.belsario.utils.ads.AndroidCacheAdvertisingIdClient

/**
 * What the session knows of the device's advertising id, per device type.
 */
class AppSessionModel private constructor() {
    companion object {
        private val instance = AppSessionModel()

        @JvmStatic
        fun getInstance(): AppSessionModel = instance
    }

    fun getLimitAdTracking(deviceType: String): Boolean =
        AndroidCacheAdvertisingIdClient.getInstance().isLimitAdTracking

    fun getDeviceIDFA(deviceType: String): String =
        AndroidCacheAdvertisingIdClient.getInstance().adId

    /**
     * The id is "" until fetchAndCacheAdId has run, and uppercasing keeps it that way.
     */
    fun getDeviceIDFAWithUpperCase(deviceType: String): String = getDeviceIDFA(deviceType).uppercase()
}
