/*
 * Prepares license requests for the KEYOS integration id before handing them to the base class. It
 * fills in a per-key-system default URL when the request has none, sets a customdata header, and
 * adds an authorization header taken from the general integration parameters. Each factory object
 * pairs the shared KeyOSDRMConfiguration with its key-system-specific sub-configuration and
 * default URL. register installs the two factories under the PLAYREADY and WIDEVINE KeySystemId
 * values.
 */
package com.valsafen.android.internal.drm3

import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.contentprotection.ContentProtectionIntegration
import com.valsafen.android.api.contentprotection.ContentProtectionIntegrationFactory
import com.valsafen.android.api.contentprotection.KeySystemId
import com.valsafen.android.api.contentprotection.LicenseRequestCallback
import com.valsafen.android.api.contentprotection.Request
import com.valsafen.android.api.source.drm.DRMConfiguration
import com.valsafen.android.api.source.drm.DRMIntegrationId
import com.valsafen.android.api.source.drm.preintegration.KeyOSDRMConfiguration
import com.valsafen.android.api.source.drm.preintegration.KeyOSKeySystemConfiguration

internal class KeyOSIntegration(
    private val drmConfiguration: KeyOSDRMConfiguration,
    private val keySystemConfiguration: KeyOSKeySystemConfiguration?,
    private val defaultLicenseUrl: String
) : ContentProtectionIntegration() {
    override fun onLicenseRequest(request: Request, callback: LicenseRequestCallback) {
        // apply default license url
        if (request.url.isEmpty()) {
            // Only an empty URL is replaced; a URL already set on the request is left as it is.
            request.url = defaultLicenseUrl
        }

        // apply custom data
        val customData = keySystemConfiguration?.customdata ?: drmConfiguration.customdata
        if (customData != null) {
            // Assignment overwrites any customdata header already on the request. When both
            // sources are null, the existing headers are not touched.
            request.headers["customdata"] = customData
        }

        // apply authorization headers from general integration parameters
        drmConfiguration.integrationParameters["x-keyos-authorization"]?.let { authorization ->
            if (authorization is String) {
                // integrationParameters holds untyped values, so a non-String value under this key
                // is skipped rather than converted. A String overwrites any existing header with
                // the same name.
                request.headers["x-keyos-authorization"] = authorization
            }
        }
        // super receives this same mutated request, so the URL and headers must be set before this
        // line.
        super.onLicenseRequest(request, callback)
    }

    object KeyOSPlayreadyFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val keyOsConfiguration = (configuration as? KeyOSDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${KeyOSDRMConfiguration::class.simpleName}")
            // playready may be null; customdata then comes only from the top-level configuration.
            return KeyOSIntegration(keyOsConfiguration, keyOsConfiguration.playready, "https://pr-keyos.licensekeyserver.com/core/rightsmanager.asmx")
        }
    }

    object KeyOSWidevineFactory : ContentProtectionIntegrationFactory {
        override fun build(configuration: DRMConfiguration): ContentProtectionIntegration {
            val keyOsConfiguration = (configuration as? KeyOSDRMConfiguration)
                ?: throw IllegalArgumentException("Invalid DRM configuration, expected a ${KeyOSDRMConfiguration::class.simpleName}")
            // Same shape as the PLAYREADY factory, but it passes the widevine sub-configuration
            // and its own default URL.
            return KeyOSIntegration(keyOsConfiguration, keyOsConfiguration.widevine, "https://wv-keyos.licensekeyserver.com/")
        }
    }

    companion object {
        @JvmStatic
        fun register(global: ValsaFenGlobal) {
            // Registration must happen before a KEYOS source can be built for either key system.
            global.registerContentProtectionIntegration(DRMIntegrationId.KEYOS.integrationId, KeySystemId.PLAYREADY, KeyOSPlayreadyFactory)
            global.registerContentProtectionIntegration(DRMIntegrationId.KEYOS.integrationId, KeySystemId.WIDEVINE, KeyOSWidevineFactory)
        }
    }
}
