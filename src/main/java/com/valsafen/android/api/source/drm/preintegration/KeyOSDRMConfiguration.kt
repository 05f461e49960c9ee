/*
 * Describes a source licensed through the KeyOS integration. KeyOSKeySystemConfiguration narrows a
 * key system to a licence address and custom data. KeyOSDRMConfiguration takes those narrowed
 * types for PlayReady and Widevine and passes them to the base as its widevine and playready, with
 * integration KEYOS and no custom id.
 */
package com.valsafen.android.api.source.drm.preintegration

import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.KeySystemConfiguration

/** A key system of the KeyOS integration, with its own custom data. */
class KeyOSKeySystemConfiguration @JvmOverloads constructor(
    licenseAcquisitionURL: String?,
    customdata: String? = null
) : KeySystemConfiguration(licenseAcquisitionURL, customdata = customdata)

/** The DRM settings of a source licensed through KeyOS. */
class KeyOSDRMConfiguration(
    val customdata: String?,
    override val playready: KeyOSKeySystemConfiguration?,
    override val widevine: KeyOSKeySystemConfiguration?,
    integrationParameters: Map<String, String> = emptyMap()
) : DRMConfiguration(widevine, playready, null, DRMIntegrationId.KEYOS, null, integrationParameters) {
    /** Builds a [KeyOSDRMConfiguration]. */
    class Builder {
        private var customdata: String? = null
        private var playready: KeyOSKeySystemConfiguration? = null
        private var widevine: KeyOSKeySystemConfiguration? = null
        fun customdata(customdata: String) = apply { this.customdata = customdata }
        fun playready(configuration: KeyOSKeySystemConfiguration) = apply { playready = configuration }
        fun widevine(configuration: KeyOSKeySystemConfiguration) = apply { widevine = configuration }
        /**
         * Passes the values by position in the constructor's playready-then-widevine order, and
         * integrationParameters keeps its empty default.
         */
        fun build() = KeyOSDRMConfiguration(customdata, playready, widevine)
    }
}
